/*
 * Converts objects to and from JSON with one shared Gson, which maps fields by their
 * SerializedName names.
 */
package io.alvatix.sdk.utils;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String toJSON(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJSON(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
