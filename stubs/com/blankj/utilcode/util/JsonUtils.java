/* Stand-in for utilcode's JsonUtils (library not served): reads a field with org.json. */
package com.blankj.utilcode.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * The field as text: numbers and booleans as written, an object or array as its JSON text.
     * defaultValue when the field is missing or null, or the text is not a JSON object.
     */
    public static String getString(String json, String key, String defaultValue) {
        if (json == null) return defaultValue;
        try {
            Object value = new JSONObject(json).opt(key);
            if (value == null || value == JSONObject.NULL) return defaultValue;
            return value.toString();
        } catch (JSONException e) {
            return defaultValue;
        }
    }
}
