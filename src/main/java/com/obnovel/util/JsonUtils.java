/*
 * Converts between org.json arrays and lists of JSONObject, and parses a JSON object string while
 * turning errors into null or partial results instead of exceptions.
 */
package com.obnovel.util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    /**
     * The raw list holds JSONObject elements. If an element isn't an object, the exception is
     * swallowed and the elements read so far are returned.
     */
    public static ArrayList jsonArrayToList(JSONArray jsonArray) {
        ArrayList result = new ArrayList();
        try {
            if (jsonArray == null || jsonArray.length() == 0) {
                return result;
            }

            for (int i = 0; i < jsonArray.length(); ++i) {
                result.add(jsonArray.getJSONObject(i));
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static JSONArray listToJsonArray(ArrayList<JSONObject> list) {
        JSONArray jsonArray = new JSONArray();
        for (JSONObject obj : list) {
            jsonArray.put(obj);
        }
        return jsonArray;
    }

    /**
     * Surrounding whitespace is trimmed before parsing. Null or invalid JSON yields null.
     */
    public static JSONObject parseJsonObject(String json) {
        JSONObject jsonObject = null;
        if (null != json) {
            String trimmed = json.trim();
            try {
                jsonObject = new JSONObject(trimmed);
            } catch (JSONException e) {
                jsonObject = null;
            }
        }
        return jsonObject;
    }

}
