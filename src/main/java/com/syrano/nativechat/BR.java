package com.syrano.nativechat;

/**
 * Ids of the bindable variables and properties. The bindings and several models use these ids as
 * literal numbers; each name here carries the number those bindings test or set for it.
 */
public class BR {
    public static final int _all = 0;
    public static final int contactPicture = 15;
    public static final int object = 46;
    public static final int lastSeenText = 49;
    public static final int online = 55;
    public static final int picture = 57;
    public static final int savedMessages = 60;
    public static final int selected = 64;
    public static final int title = 70;
    public static final int unreadMsgCount = 71;
    public static final int listener = 80;
    public static final int visibleName = 81;
    public static final int muted = 7;
    public static final int lastMsgSenderName = 82;
    public static final int lastMsgType = 83;
}
