package com.orhanobut.wasp.utils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class JsonUtil {

    private JsonUtil() {
        // No instances
    }

    /**
     * Checks if the given string is valid json
     *
     * @param json the string that might contain Json Object Tree
     * @return true if the string is valid JSON
     */
    public static boolean isValid(String json) {
        // Only JsonParseException counts as invalid; any other runtime exception from the parser
        // reaches the caller.
        try {
            JsonParser parser = new JsonParser();
            parser.parse(json);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }
}
