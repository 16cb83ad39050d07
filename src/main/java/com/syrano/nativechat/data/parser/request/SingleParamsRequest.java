/*
 * Request wrapping a GroupPayload under the params key, leaving both events to be assigned
 * separately.
 */
package com.syrano.nativechat.data.parser.request;

import api.params.GroupPayload;

public class SingleParamsRequest extends BaseRequest {

    @com.google.gson.annotations.SerializedName("params")
    GroupPayload params;

    public SingleParamsRequest(GroupPayload params) {
        this.params = params;
    }
}
