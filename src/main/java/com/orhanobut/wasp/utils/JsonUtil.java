package com.orhanobut.wasp.utils;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;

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
        // A JsonParseException or a read error counts as invalid; any other runtime exception
        // from the parser reaches the caller.
        try {
            JsonReader reader = new JsonReader(new StringReader(json));
            reader.setLenient(false);
            new Gson().getAdapter(JsonElement.class).read(reader);
            return reader.peek() == JsonToken.END_DOCUMENT;
        } catch (JsonParseException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }
}
