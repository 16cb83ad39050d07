/*
 * Common envelope for outgoing requests: Gson writes the fixed protocol_type and protocol_version
 * defaults plus optional notify and command events.
 */
package com.syrano.nativechat.data.parser.request;

import chat.ChatEvent;

public class BaseRequest {
    @com.google.gson.annotations.SerializedName("protocol_type")
    public String protocolType = "ui_protocol";

    @com.google.gson.annotations.SerializedName("protocol_version")
    public String protocolVersion = "1.0";

    @com.google.gson.annotations.SerializedName("notify")
    public ChatEvent notify;

    @com.google.gson.annotations.SerializedName("command")
    public ChatEvent command;
}
