/*
 * Typed getters over org.json JSONObject that return the caller's default when the key is absent
 * or when reading or converting the value throws, so callers never handle JSONException. A null
 * jsonObject also throws inside the try and yields the default.
 */
package VelriRel;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * A present key whose value cannot be read as an int, e.g. a non-numeric string, lands in the
     * empty catch and yields the default.
     */
    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getInt(key);
            }
        } catch (Exception e) {

        }
        return defaultValue;
    }

    public static long getLong(JSONObject jsonObject, String key, long defaultValue) {
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getLong(key);
            }
        } catch (Exception e) {

        }
        return defaultValue;
    }

    public static double getDouble(JSONObject jsonObject, String key, double defaultValue) {
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getDouble(key);
            }
        } catch (Exception e) {

        }
        return defaultValue;
    }

    public static boolean getBoolean(JSONObject jsonObject, String key, boolean defaultValue) {
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getBoolean(key);
            }
        } catch (Exception e) {

        }
        return defaultValue;
    }

    /**
     * getString coerces non-string values to text rather than failing, so a missing key or a null
     * object is what returns the default here.
     */
    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getString(key);
            }
        } catch (Exception e) {

        }
        return defaultValue;
    }

    /**
     * getJSONArray and getJSONObject do not coerce, so a present key holding another type also
     * returns the default.
     */
    public static JSONArray getJSONArray(JSONObject jsonObject, String key, JSONArray defaultValue) {
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getJSONArray(key);
            }
        } catch (Exception e) {

        }
        return defaultValue;
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key, JSONObject defaultValue) {
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getJSONObject(key);
            }
        } catch (Exception e) {

        }
        return defaultValue;
    }
}
