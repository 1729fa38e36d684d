package com.selratec.app.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Json 解析工具(Gson)
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Returns the value of a top-level key. Strings and numbers come back as their text, objects
     * and arrays as JSON text, so calls can be chained; a missing key, a JSON null or text that is
     * not a JSON object gives "".
     */
    public static String getMsg(String json, String key) {
        JsonElement value = getElement(json, key);
        if (value == null) {
            return "";
        }
        if (value.isJsonPrimitive()) {
            return value.getAsString();
        }
        return value.toString();
    }

    /**
     * Numbers and numeric strings are read as int; anything else gives 0.
     */
    public static int getMsgInt(String json, String key) {
        JsonElement value = getElement(json, key);
        try {
            return value != null && value.isJsonPrimitive() ? value.getAsInt() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * true, "true" and non-zero numbers give true.
     */
    public static boolean getMsgBoolean(String json, String key) {
        JsonElement value = getElement(json, key);
        if (value == null || !value.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            return primitive.getAsInt() != 0;
        }
        return primitive.getAsBoolean();
    }

    public static <T> T getResult(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * Turns a JSON array text into a list of cls; text that is not an array gives an empty list.
     */
    public static <T> List<T> getObjectList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        JsonElement element = parse(json);
        if (element != null && element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                list.add(GSON.fromJson(item, cls));
            }
        }
        return list;
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * The reverse of toJson for a string map; empty or unreadable text gives an empty map.
     */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = null;
        try {
            map = GSON.fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map == null ? new HashMap<String, String>() : map;
    }

    private static JsonElement getElement(String json, String key) {
        JsonElement element = parse(json);
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonElement value = ((JsonObject) element).get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    private static JsonElement parse(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JsonParser().parse(json);
        } catch (Exception e) {
            return null;
        }
    }
}
