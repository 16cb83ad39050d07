/*
 * Request wrapping a ConversationPayload under params; its constructor sets neither command nor
 * notify.
 */
package com.syrano.nativechat.data.parser.request;

import api.params.ConversationPayload;

public class ParamsRequest extends BaseRequest {

    @com.google.gson.annotations.SerializedName("params")
    private ConversationPayload params;

    public ParamsRequest(ConversationPayload params) {
        this.params = params;
    }
}
