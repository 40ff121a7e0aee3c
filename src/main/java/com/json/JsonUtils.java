/*
 * Reads values out of org.json trees by slash-separated paths such as "user/tags/0", where each
 * piece is an object key or, inside an array, a decimal index. getString turns the found value
 * into text, and getJSONObject and getInt parse that text further. Failures are logged through
 * Logger and give null, except in getInt, which throws.
 */
package com.json;

import com.log.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    private static Object getByPath(Object object, String path) {
        Object result = null;
        if (object != null) {
            String[] pieces = path.split("/");
            String strObject = "";
            Object currentObject = object;
            // Every piece but the last is read as text and reparsed, first as an object and then
            // as an array, to become the next level; the last piece reads the raw value. For
            // {"user":{"tags":["a","b"]}} and "user/tags/0", the tags text fails as an object,
            // parses as an array, and index 0 gives "a".
            for (int i = 0; i < pieces.length; ++i) {
                try {
                    if (currentObject instanceof JSONObject) {
                        if (i == pieces.length - 1) {
                            result = ((JSONObject) currentObject).get(pieces[i]);
                        } else {
                            strObject = ((JSONObject) currentObject).getString(pieces[i]);
                        }
                    } else if (currentObject instanceof JSONArray) {
                        if (i == pieces.length - 1) {
                            result = ((JSONArray) currentObject).get(Integer.valueOf(pieces[i]));
                        } else {
                            strObject = ((JSONArray) currentObject).getString(Integer.valueOf(pieces[i]));
                        }
                    } else {
                        // A level that is neither an object nor an array stops the walk with a
                        // null result.
                        break;
                    }

                    if (strObject == null) {
                        break;
                    }
                    if (strObject.length() > 0) {
                        try {
                            currentObject = new JSONObject(strObject);
                        } catch (Exception e) {
                            try {
                                currentObject = new JSONArray(strObject);
                            } catch (Exception ee) {
                                Logger.error("JSONUtils.getFromJSONObjectOrArray()", e.getMessage());
                                return result;
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.error("JSONUtils.getFromJSONObjectOrArray()", e.getMessage());
                    return null;
                }
            }
        }
        return result;
    }

    public static JSONObject toJSONObject(String jsonString) {
        JSONObject result = null;
        try {
            if (jsonString != null && jsonString.length() > 0) {
                result = new JSONObject(jsonString);
            }
        } catch (Exception e) {
            Logger.error("JSONUtils.toJSONObject()", e.getMessage());
        }
        return result;
    }

    public static JSONObject getJSONObject(JSONObject jo, String path) {
        return JsonUtils.toJSONObject(JsonUtils.getString(jo, path));
    }

    public static String getString(JSONObject jo, String path) {
        String value = String.valueOf(JsonUtils.getByPath(jo, path));
        // A missing value, which String.valueOf turns into "null", and a JSON null both map back
        // to null.
        return value.equals("null") ? null : value;
    }

    public static int getInt(JSONObject jo, String path) throws NumberFormatException {
        // A missing value reaches parseInt as null and throws NumberFormatException, and so does
        // non-integer text such as "4.5".
        return Integer.parseInt(JsonUtils.getString(jo, path));
    }

}
