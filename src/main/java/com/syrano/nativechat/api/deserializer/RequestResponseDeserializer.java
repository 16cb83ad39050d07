/*
 * Gson adapter that maps ChatEvent to and from text: reading looks the string up through
 * ChatEvent.fromValue, and writing emits the event's value field.
 */
package com.syrano.nativechat.api.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import chat.ChatEvent;

import java.lang.reflect.Type;

public class RequestResponseDeserializer implements JsonDeserializer<ChatEvent>, JsonSerializer<ChatEvent> {

    @Override
    public ChatEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // getAsString throws for a JSON object element before any lookup happens.
        return ChatEvent.fromValue(json.getAsString());
    }

    @Override
    public JsonElement serialize(ChatEvent src, Type typeOfSrc, JsonSerializationContext context) {
        // The written string is src.value, the same text that fromValue reads back.
        return new JsonPrimitive(src.value);
    }
}
