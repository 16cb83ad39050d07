package com.syrano.nativechat.di;

import j2.a_2;

/**
 * Declares no overrides; all behaviour comes from the base class.
 */
public class ChatGlideModule extends a_2 {


}
