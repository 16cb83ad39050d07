/*
 * An AppGlideModule with no overrides, so every Glide default applies.
 */
package com.syrano.nativechat.di;

import com.bumptech.glide.module.AppGlideModule;

public class ChatGlideModule extends AppGlideModule {


}
