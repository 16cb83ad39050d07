package com.syrano.nativechat.data.parser.request;

import chat.ChatEvent;

/**
 * Every subclass inherits these protocol defaults; notify and command stay null unless set.
 */
public class BaseRequest {
    @t8.c_2("protocol_type")
    public String protocolType = "ui_protocol";

    @t8.c_2("protocol_version")
    public String protocolVersion = "1.0";

    @t8.c_2("notify")
    public ChatEvent notify;

    @t8.c_2("command")
    public ChatEvent command;
}
