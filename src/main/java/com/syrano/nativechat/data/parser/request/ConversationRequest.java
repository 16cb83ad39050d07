/*
 * Request carrying a UserPayload under params together with a command event; this constructor
 * leaves notify unset.
 */
package com.syrano.nativechat.data.parser.request;

import chat.ChatEvent;

import api.params.UserPayload;

public class ConversationRequest extends BaseRequest {

    @com.google.gson.annotations.SerializedName("params")
    private UserPayload params;

    public ConversationRequest(UserPayload params, ChatEvent command) {
        this.command = command;
        this.params = params;
    }
}
