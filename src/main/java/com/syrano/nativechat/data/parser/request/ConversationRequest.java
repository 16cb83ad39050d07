package com.syrano.nativechat.data.parser.request;

import chat.ChatEvent;

import api.params.UserPayload;

/**
 * Sets command and params only; notify is left null.
 */
public class ConversationRequest extends BaseRequest {

    @t8.c_2("params")
    private UserPayload params;

    public ConversationRequest(UserPayload params, ChatEvent command) {
        this.command = command;
        this.params = params;
    }
}
