/*
 * Keeps one shared configuration whose values come either from built-in constants or from a JSON
 * object of string pairs saved through Utils. init reloads the saved JSON into configMap, fills
 * the inner ConfigStore with defaults, then replaces the first three values and the extras from
 * that map when the required entries are present. The saveConfig methods only write the JSON, so
 * their effect shows up on the next init. Every getter reads the ConfigStore, so each returns null
 * until init has run.
 */
package solveLio;

import billing.Utils;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.StoredConfigNames;
import com.appsflyer.AppContextHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jalroRen.StringDecoder;

import org.json.JSONObject;

public class ConfigManager {
    /**
     * These constants are decoded once, when the single instance is built; they are the map keys
     * that init and hasValidConfig look up.
     */
    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    private final String firstKey = StringDecoder.decode(new byte[]{}, "");
    private final String thirdKey = StringDecoder.decode(new byte[]{}, "");
    private final String secondKey = StringDecoder.decode(new byte[]{}, "");
    private final String requiredKey = StringDecoder.decode(new byte[]{}, "");

    /**
     * Created eagerly when the class loads, so every caller of getInstance shares this one
     * instance and its state.
     */
    private static final ConfigManager INSTANCE = new ConfigManager();
    /**
     * Starts empty and is replaced only by loadConfig, when the stored JSON parses to at least one
     * entry. A failed or empty load keeps the previous map.
     */
    private Map<String, String> configMap = new HashMap<>();
    private ConfigStore store = new ConfigStore();

    private ConfigManager() {}

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private boolean isDebug() {
        return (AppContextHolder.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Returns null for null or empty input and for any exception thrown while parsing. Otherwise
     * it returns a possibly empty map. Entries with an empty key are dropped, and so are entries
     * whose value equals the decoded constant. For example, {"a":"x","":"y"} yields {a=x}, as long
     * as "x" is not that constant.
     */
    private Map<String, String> parseConfig(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                if (!TextUtils.isEmpty(key)) {
                    String value = jsonObject.has(key) ? jsonObject.getString(key) : "";
                    if (!TextUtils.equals(value, StringDecoder.decode(new byte[]{}, ""))) {
                        map.put(key, value);
                    }
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Exceptions are printed and swallowed, so a bad stored value leaves configMap unchanged
     * rather than failing init.
     */
    private void loadConfig() {
        try {
            String config = Utils.getByKey(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
            if (TextUtils.isEmpty(config)) {
                return;
            }
            Map<String, String> parsed = parseConfig(config);
            if (parsed == null || parsed.isEmpty()) {
                return;
            }
            configMap = parsed;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The stored config is only used when it is present and carries the required entries.
    private boolean hasValidConfig() {
        // The saved string is read again here, so a value cleared by saveConfigForced makes init
        // fall back to defaults even though configMap still holds older entries.
        String config = Utils.getByKey(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
        if (TextUtils.isEmpty(config)) {
            return false;
        }

        // Only firstKey and requiredKey are checked. secondKey and thirdKey may be missing, and
        // then their store values become null.
        if (TextUtils.isEmpty(configMap.get(firstKey))) {
            return false;
        }
        return !TextUtils.isEmpty(configMap.get(requiredKey));
    }

    public void init() {
        // Must come before hasValidConfig, which reads the configMap that this call fills.
        loadConfig();
        store.setNames(StoredConfigNames.NAMES);
        store.setFourthValue(StringDecoder.decode(new byte[]{}, ""));
        store.setFifthValue(StringDecoder.decode(new byte[]{}, ""));

        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // The defaults are set first and are overwritten below only when the saved config passes
        // hasValidConfig.
        store.setFirstValue(StringDecoder.decode(new byte[]{}, ""));
        store.setSecondValue(StringDecoder.decode(new byte[]{}, ""));
        store.setThirdValue(StringDecoder.decode(new byte[]{}, ""));
        // The parse of a constant can return null, leaving extras null in the default case.
        store.setExtras(parseConfig(StringDecoder.decode(new byte[]{}, "")));
        if (hasValidConfig()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            store.setFirstValue(configMap.get(firstKey));
            store.setSecondValue(configMap.get(secondKey));
            store.setThirdValue(configMap.get(thirdKey));
            // The store keeps a reference to configMap, not a copy, so changes made to the map
            // returned by getExtras also change configMap.
            store.setExtras(configMap);
        }

        // The store's full contents are logged only when the app's FLAG_DEBUGGABLE bit is set.
        if (isDebug()) {
            Log.v(TAG,StringDecoder.decode(new byte[]{}, "") + store.describe());
        }
    }

    public void saveConfig(String json) {
        // Null or empty input is ignored, so this method cannot clear a saved config.
        // saveConfigForced can.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        Utils.putAndCommitKey(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), json);
    }

    public void saveConfigForced(String json) {
        Utils.putAndCommitKey(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), json);
    }

    /**
     * This and the following getters return the values set by the most recent init, not what has
     * been saved since.
     */
    public String getFirstValue() {
        return store.getFirstValue();
    }

    public String getSecondValue() {
        return store.getSecondValue();
    }

    public String getThirdValue() {
        return store.getThirdValue();
    }

    public Map<String, String> getExtras() {
        return store.getExtras();
    }

    /**
     * Returns the same StoredConfigNames.NAMES array that init stored, not a copy.
     */
    public String[] getNames() {
        return store.getNames();
    }

    public String getFourthValue() {
        return store.getFourthValue();
    }

    public String getFifthValue() {
        return store.getFifthValue();
    }

    /**
     * This inner class is a plain holder with no synchronization. Its fields stay null until init
     * sets them.
     */
    private class ConfigStore {
        private String firstValue;
        private String secondValue;
        private String thirdValue;
        private Map<String, String> extras;

        private String names[];
        private String fourthValue;
        private String fifthValue;

        public String[] getNames() {
            return names;
        }

        public void setNames(String[] names) {
            this.names = names;
        }

        public String getFourthValue() {
            return fourthValue;
        }

        public void setFourthValue(String fourthValue) {
            this.fourthValue = fourthValue;
        }

        public String getFifthValue() {
            return fifthValue;
        }

        public void setFifthValue(String fifthValue) {
            this.fifthValue = fifthValue;
        }

        public String getFirstValue() {
            return firstValue;
        }

        public void setFirstValue(String firstValue) {
            this.firstValue = firstValue;
        }

        public String getSecondValue() {
            return secondValue;
        }

        public void setSecondValue(String secondValue) {
            this.secondValue = secondValue;
        }

        public String getThirdValue() {
            return thirdValue;
        }

        public void setThirdValue(String thirdValue) {
            this.thirdValue = thirdValue;
        }

        public Map<String, String> getExtras() {
            return extras;
        }

        public void setExtras(Map<String, String> extras) {
            this.extras = extras;
        }

        /**
         * String concatenation renders any null field as "null", and Arrays.toString does the same
         * for a null names array.
         */
        public String describe() {
            return StringDecoder.decode(new byte[]{}, "") +
                    firstValue +
                    StringDecoder.decode(new byte[]{}, "")+
                    secondValue +
                    StringDecoder.decode(new byte[]{}, "")+
                    thirdValue +
                    StringDecoder.decode(new byte[]{}, "")+
                    extras +
                    StringDecoder.decode(new byte[]{}, "")+
                    Arrays.toString(names) +
                    StringDecoder.decode(new byte[]{}, "")+
                    fourthValue+
                    StringDecoder.decode(new byte[]{}, "")+
                    fifthValue;
        }
    }
}
