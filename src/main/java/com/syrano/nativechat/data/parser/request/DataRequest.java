/*
 * Request whose public MessagePayload params field is assigned by callers.
 */
package com.syrano.nativechat.data.parser.request;

import api.params.MessagePayload;

public class DataRequest extends BaseRequest {

    @com.google.gson.annotations.SerializedName("params")
    public MessagePayload params;
}
