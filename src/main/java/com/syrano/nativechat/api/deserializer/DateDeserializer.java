/*
 * Gson adapter for Joda DateTime in both directions. Reading takes the element's string form, and
 * writing emits text in one fixed 24-hour pattern with no zone or millisecond field.
 */
package com.syrano.nativechat.api.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

import app.util2.DateTimeUtils2;

/**
 * Reads through DateTimeUtils2.INSTANCE.parseDateTime and writes the fixed pattern below.
 */
public class DateDeserializer implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // getAsString throws for a JSON object element, so a date must arrive as a string.
        return DateTimeUtils2.INSTANCE.parseDateTime(json.getAsString());
    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        // HH is the 0–23 hour and seconds are the finest unit written, so milliseconds and offset
        // are lost on a write-then-read round trip.
        return new JsonPrimitive(DateTimeUtils2.INSTANCE.formatDateTime(src, "yyyy-MM-dd HH:mm:ss"));
    }
}
