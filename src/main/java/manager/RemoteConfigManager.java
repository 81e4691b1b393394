/*
 * Holds one shared remote configuration, taken from an API response or loaded lazily from a file
 * in device storage, and offers typed lookups over its key/value map. applyData replaces the
 * in-memory config when the response carries one, sends one value per SDK config entry to the
 * attribution events, and pushes the item and list collections as JSON into ItemsManager and
 * ListsManager. parseAndSave writes a nested JSON object to storage. The typed getters all go
 * through getConfig, so the first lookup may read the file, and they return the caller's default
 * when a key is absent or cannot be parsed.
 */
package manager;

import api.ApiResponse;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.GsonProvider;
import com.appsflyer.AppContextHolder;

import jalroRen.StringDecoder;
import items.ItemsManager;
import lists.ListsManager;
import model.ConfigModel;
import VelriRel.FileStorage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class RemoteConfigManager {
    private static String TAG = "";
    /**
     * The static block sets TAG before it creates this instance, so TAG is ready before any
     * instance method can log.
     */
    private static final RemoteConfigManager instance;

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
        instance = new RemoteConfigManager();
    }

    /**
     * Stays null until applyData supplies a config or getConfig loads a cached copy that has a
     * non-null version.
     */
    private ConfigModel.ConfigData config = null;

    public static RemoteConfigManager getInstance(){
        return instance;
    }

    private String defaultString = "";
    
    /**
     * A response with null data changes nothing. A null remoteConfig keeps the current config, and
     * the getConfig call below fills it from storage if it is still null.
     */
    public void applyData(ApiResponse response){
        if (response.data == null) {
            return;
        }
        if (response.data.remoteConfig != null) {
            config = response.data.remoteConfig;
        }
        getConfig();
        // A non-null version is the test for a usable config here, the same test loadConfig
        // applies to the cached copy.
        if(config != null && config.version != null){
            try {
                Iterator<Map.Entry<String, Map<String, String>>> iterator = this.config.sdkConfigs.entrySet().iterator();
                Map<String, String> additionalData = new HashMap<String, String>();
                while (iterator.hasNext()) {
                    Map.Entry<String, Map<String, String>> entry = iterator.next();

                    // Each SDK name maps to one field of its inner map, or to null when that field
                    // is absent. A null inner map throws, and the empty catch then drops the whole
                    // forwarding step, including addAdditionalData.
                    additionalData.put(entry.getKey(), entry.getValue().get(StringDecoder.decode(new byte[]{}, "")));
                }

                // Skips the attribution call when sdkConfigs has no entries.
                if (!additionalData.isEmpty()) {
                    com.appsflyer.AttributionEvents.addAdditionalData(additionalData);
                }
            } catch (Exception ignore) {}
        }

        if(config != null && config.version != null){
            // Gson turns items back into a JSON string for ItemsManager. A null or empty items
            // collection calls setDefaultItems("") instead.
            if(this.config.items != null && !this.config.items.isEmpty())
                ItemsManager.getInstance().setItems(GsonProvider.getGson().toJson(this.config.items));
            else {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                ItemsManager.getInstance().setDefaultItems("");
            }
            // Fall back to the secondary list when the primary one is missing
            if (this.config.primaryItems != null && !this.config.primaryItems.isEmpty()) {
                ListsManager.getInstance().setPrimaryItems(GsonProvider.getGson().toJson(this.config.primaryItems));
            } else if (this.config.fallbackItems != null && !this.config.fallbackItems.isEmpty()) {
                ListsManager.getInstance().setPrimaryItems(GsonProvider.getGson().toJson(this.config.fallbackItems));
            } else {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            }
            
            // The secondary and extra lists have no fallback. When either is null or empty,
            // ListsManager is not called for it and only a log line is written.
            if (this.config.secondaryItems != null && !this.config.secondaryItems.isEmpty()) {
                ListsManager.getInstance().setSecondaryItems(GsonProvider.getGson().toJson(this.config.secondaryItems));
            } else {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            }
            
            if (this.config.extraItems != null && !this.config.extraItems.isEmpty()) {
                ListsManager.getInstance().setExtraItems(GsonProvider.getGson().toJson(this.config.extraItems));
            } else {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            }
        } else {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }
    
    /**
     * Malformed JSON or a missing outer object lands in the outer catch and is printed. The caller
     * never sees an exception. The file is written only when the inner object has the checked key
     * with a non-empty string value, and then the whole inner object is saved as a string, not
     * just that field.
     */
    public void parseAndSave(String data) {
        try {
            JSONObject object = new JSONObject(data).getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            try {
                if (object.has(StringDecoder.decode(new byte[]{}, ""))) {
                    JSONObject configObj = object.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                    if (configObj.has(StringDecoder.decode(new byte[]{}, "")) && !TextUtils.isEmpty(configObj.getString(StringDecoder.decode(new byte[]{}, "")))) {
                        String value = configObj.toString();
                        if (!TextUtils.isEmpty(value)) {
                            FileStorage.saveFile(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), value, true);
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    
    /**
     * Loads from storage only while config is null. If storage holds no valid config, every call
     * tries the file again.
     */
    public ConfigModel.ConfigData getConfig() {
        if (config == null) {
            config = loadConfig();
        }
        return config;
    }

    /**
     * Reads the config field directly instead of calling getConfig, so it returns 0.0f until a
     * config has been applied or loaded, and it never reads storage.
     */
    public float getFloatValue() {
        try {
            if (config != null && config.factor != null) {
                return config.factor.value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0f;
    }

    // Reads the cached config from storage; null when missing or without a version
    private ConfigModel.ConfigData loadConfig() {
        ConfigModel.ConfigData config = null;
        String json = FileStorage.loadFile(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), true);
        if (!TextUtils.isEmpty(json)) {
            config = GsonProvider.getGson().fromJson(json, ConfigModel.ConfigData.class);
            // A cached config without a version is discarded so callers treat it as absent.
            if (config == null || config.version == null) {
                config = null;
            }
        }
        return config;
    }

    /**
     * Returns false when the key is missing or its value is not usable.
     */
    public boolean getEnableFunc(String name) {
        return getBooleanValue(name, false);
    }

    /**
     * "TRUE" or "false" in any case parse directly. Other text goes through the numeric fallback:
     * "1" or "1.0" gives true, while "0", "2" or "yes" give defaultValue.
     */
    public boolean getBooleanValue(String key, boolean defaultValue) {
        Map<String, Object> values = null;
        if (getConfig() != null) {
            if (getConfig().values != null) {
                values = getConfig().values;
            }
        }

        if (values != null && values.containsKey(key)) {
            String value = values.get(key).toString();
            try {
                // The throw sends non-boolean text to the numeric fallback, since
                // Boolean.parseBoolean would quietly return false for it.
                if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
                    throw new IllegalArgumentException(value);
                }
                return Boolean.parseBoolean(value);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (Double.parseDouble(value) == 1) {
                        return true;
                    } else {
                        return defaultValue;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + key);
        }
        return defaultValue;
    }

    /**
     * The stored object's text is parsed, so "2.5" gives 2.5f and "abc" prints a stack trace and
     * returns defaultValue.
     */
    public float getNumberValue(String key, float defaultValue) {
        Map<String, Object> values = null;
        if (getConfig() != null) {
            if (getConfig().values != null) {
                values = getConfig().values;
            }
        }

        if (values != null && values.containsKey(key)) {
            String value = values.get(key).toString();
            try {
                return Float.parseFloat(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + key);
        }
        return defaultValue;
    }

    /**
     * Returns the stored object's toString, so a Double holding 3 comes back as "3.0".
     */
    public String getStringValue(String key, String defaultValue) {
        Map<String, Object> values = null;
        if (getConfig() != null) {
            if (getConfig().values != null) {
                values = getConfig().values;
            }
        }
        if (values != null && values.containsKey(key)) {
            try {
                return values.get(key).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + key);
        }
        return defaultValue;
    }

    /**
     * Prefers valueMap, then defaultValueMap, and returns null when neither is set or no config is
     * available.
     */
    public Map<String, Object> getValueMap() {
        if (getConfig() != null) {
            if (getConfig().valueMap != null) {
                return getConfig().valueMap;
            } else if (getConfig().defaultValueMap != null) {
                return getConfig().defaultValueMap;
            }
        }
        return null;
    }
}
