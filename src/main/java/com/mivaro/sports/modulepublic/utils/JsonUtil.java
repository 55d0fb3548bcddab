package com.mivaro.sports.modulepublic.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** JSON through Gson; text that is no such JSON reads as null. */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            // Malformed text gives null instead of throwing. Null or empty json also gives null.
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
