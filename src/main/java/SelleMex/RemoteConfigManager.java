/*
 * Keeps the app's remote configuration in memory, filled either from a server response through
 * handleResponse or, lazily, from files read by FileStorage when nothing is cached yet.
 * handleResponse caches the received config and entry, then forwards parts of the config as Gson
 * JSON to EventTracking, AttributionEvents and RemoteSettings. saveConfigFiles separately writes
 * pieces of a raw JSON response to storage. The typed getters read a key/value map in the config
 * body and return a caller-supplied default when the config, the key or a parseable value is
 * missing. A single shared instance holds this state, and the shown code does not synchronize
 * access to it.
 */
package SelleMex;

import IDaX7k8_resniper.ConfigHolder;
import IDaX7k8_resniper.ConfigResponse;

import ZensaTia.RemoteSettings;

import billing.Utils;
import VelriRel.FileStorage;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppContextHolder;
import com.appsflyer.AttributionEvents;
import com.appsflyer.GsonProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jalroRen.StringDecoder;

import org.json.JSONObject;

import solveLio.EventTracking;

public class RemoteConfigManager {

    private static String TAG = "";
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same cached fields.
     */
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    /**
     * Stays null until handleResponse receives a config or getConfig loads one from storage;
     * getFloatSetting reads it without triggering that load.
     */
    private ConfigHolder.Config cachedConfig = null;
    private ConfigResponse.Entry cachedEntry = null;
    /**
     * Holds the last non-empty result of FileStorage.decodeValue and is left unchanged when
     * decoding yields an empty string.
     */
    private String decodedValue = "";

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Does nothing when response.data is null. A config or entry missing from the response leaves
     * the earlier cached value in place, so the forwarding steps below use whatever config is
     * current at that point.
     */
    public void handleResponse(ConfigResponse response) {

        if (response.data == null) {
            return;
        }

        if (response.data.config != null) {
            ConfigHolder.Config receivedConfig = new ConfigHolder.Config();
            receivedConfig.body = response.data.config;
            receivedConfig.id = response.data.id;

            cachedConfig = receivedConfig;
        }

        // An entry is accepted only when both its id and its content are non-empty, so a partial
        // entry cannot replace a complete cached one.
        if (response.data.entry != null && !TextUtils.isEmpty(response.data.entry.id) && !TextUtils.isEmpty(response.data.entry.content)) {
            cachedEntry = response.data.entry;
        }

        if (cachedEntry != null && !TextUtils.isEmpty(cachedEntry.content)) {
            String fixedValue = FileStorage
                    .decodeValue(cachedEntry.content);

            if (!TextUtils.isEmpty(fixedValue)) {
                decodedValue = fixedValue;
                // The decoded value is logged only in debuggable builds.
                if (Utils.isDebuggable(AppContextHolder.getContext())) {
                    Log.v(TAG, decodedValue);
                }
            }
        }

        // Goes through getConfig rather than the field, so if neither this response nor an earlier
        // call supplied a config, the stored file is read now and may still give null.
        ConfigHolder.Config config = getConfig();

        // primary
        if (config == null || config.body == null || config.body.primaryConfig == null || config.body.primaryConfig.isEmpty()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            // An absent or empty primary config is still reported to EventTracking, through
            // trackEmpty instead of track.
            EventTracking.getInstance().trackEmpty("");
        } else {
            String primaryConfigJson = GsonProvider.getGson().toJson(config.body.primaryConfig);

            EventTracking.getInstance().track(primaryConfigJson);
        }

        if (config != null && config.body != null && config.body.keyedConfigs != null && !config.body.keyedConfigs.isEmpty()) {
            // Any exception in this block is swallowed and the partly built map is dropped; for
            // example, a null inner map makes getValue().get throw, and then nothing reaches
            // AttributionEvents.
            try {
                // 创建迭代器
                Iterator<Map.Entry<String, Map<String, String>>> iterator = config.body.keyedConfigs.entrySet().iterator();
                Map<String, Object> result = new HashMap<String, Object>();

                while (iterator.hasNext()) {
                    Map.Entry<String, Map<String, String>> entry = iterator.next();
                    // Each outer key maps to one value taken from its inner map; when the inner
                    // map lacks that key the stored value is null rather than the entry being
                    // skipped.
                    result.put(entry.getKey(), (entry.getValue().get(StringDecoder.decode(new byte[]{}, ""))));
                }
                if (!result.isEmpty()) {
                    AttributionEvents.addAdditionalData(result);
                }
            } catch (Exception e) {
            }
        }
        if (config == null || config.body == null || config.body.eventConfig == null || config.body.eventConfig.isEmpty()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        } else {
            String eventConfigParam = GsonProvider.getGson().toJson(config.body.eventConfig);

            // Each of the event, tracking and ad sections is serialized separately and sent to
            // RemoteSettings only when non-empty; an empty section is only logged, so
            // RemoteSettings keeps whatever it was given earlier.
            RemoteSettings.getInstance().setEventConfig(eventConfigParam);
        }

        if (config == null || config.body == null || config.body.trackingConfig == null || config.body.trackingConfig.isEmpty()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        } else {
            String trackingConfigParam = GsonProvider.getGson().toJson(config.body.trackingConfig);

            RemoteSettings.getInstance().setTrackingConfig(trackingConfigParam);
        }

        if (config == null || config.body == null || config.body.adConfig == null || config.body.adConfig.isEmpty()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        } else {
            String adConfigParam = GsonProvider.getGson().toJson(config.body.adConfig);

            RemoteSettings.getInstance().setAdConfig(adConfigParam);
        }
    }

    /**
     * Parses the raw JSON and writes two optional pieces of the nested response object to storage.
     * Each piece has its own try block, so a failure while saving the first still lets the second
     * run, while invalid JSON or a missing nested object skips both.
     */
    public void saveConfigFiles(String json) {
        String configObjStr;
        try {
            JSONObject object = new JSONObject(json);
            JSONObject response = object.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            try {
                if (response.has(StringDecoder.decode(new byte[]{}, "")) && response.has(StringDecoder.decode(new byte[]{}, ""))) {
                    JSONObject configObj = response.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                    String id = response.getString(StringDecoder.decode(new byte[]{}, ""));

                    // Nothing is saved when the id is empty, even when the config object is
                    // present.
                    if (!TextUtils.isEmpty(id)) {
                        JSONObject storedConfig = new JSONObject();

                        storedConfig.put(StringDecoder.decode(new byte[]{}, ""), configObj);
                        storedConfig.put(StringDecoder.decode(new byte[]{}, ""), id);

                        configObjStr = storedConfig.toString();


                        if (!TextUtils.isEmpty(configObjStr)) {

                            FileStorage.saveFile(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), configObjStr, true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (response.has(StringDecoder.decode(new byte[]{}, ""))) {
                    JSONObject configObj = response.getJSONObject(StringDecoder.decode(new byte[]{}, ""));

                    if (configObj.has(StringDecoder.decode(new byte[]{}, "")) && configObj.has(StringDecoder.decode(new byte[]{}, ""))) {
                        String content = configObj.getString(StringDecoder.decode(new byte[]{}, ""));
                        // The entry object is written as a whole, but only when its content field
                        // is non-empty.
                        if (!TextUtils.isEmpty(content)) {
                            configObjStr = configObj.toString();


                            if (!TextUtils.isEmpty(configObjStr)) {

                                FileStorage.saveFile(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), configObjStr, true);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazy and sticky: a successful load is kept, while a null result leaves the field null, so
     * the next call reads storage again.
     */
    public ConfigHolder.Config getConfig() {
        if (cachedConfig == null) {
            cachedConfig = loadConfig();
        }

        return cachedConfig;
    }

    public ConfigResponse.Entry getEntry() {
        if (cachedEntry == null) {
            cachedEntry = loadEntry();
        }

        return cachedEntry;
    }

    // Reads only the config already held in memory; does not load it from storage.
    public float getFloatSetting() {
        // Returns 0 whenever the config, its body or the float settings are absent.
        ConfigHolder.Config config = cachedConfig;
        if (config != null && config.body != null && config.body.floatSettings != null) {
            return config.body.floatSettings.value;
        }
        return 0f;
    }

    private ConfigHolder.Config loadConfig() {

        String json = FileStorage.loadFile(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), true);

        if (!TextUtils.isEmpty(json)) {
            ConfigHolder.Config config = GsonProvider.getGson().fromJson(json, ConfigHolder.Config.class);

            // A file that parses but has no body counts as missing, so callers never receive a
            // config with a null body from here.
            if (config != null && config.body != null) {
                return config;
            }
        }
        return null;
    }

    private ConfigResponse.Entry loadEntry() {

        String json = FileStorage.loadFile(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), true);

        if (!TextUtils.isEmpty(json)) {

            ConfigResponse.Entry entry = GsonProvider.getGson().fromJson(json, ConfigResponse.Entry.class);

            if (entry != null && !TextUtils.isEmpty(entry.id) && !TextUtils.isEmpty(entry.content)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Uses false as the default, so a missing or unparseable flag is treated as disabled.
     */
    public boolean getEnableFunc(String name) {
        return getBooleanValue(name, false);
    }

    /**
     * Accepts "true" or "false" in any letter case; any other string is parsed as a number, where
     * only a value equal to 1 gives true. For example "1.0" gives true, but "0" returns def, not
     * false, and "yes" also returns def after both parse attempts fail.
     */
    public boolean getBooleanValue(String key, boolean def) {
        ConfigHolder.Config config = getConfig();
        Map<String, Object> map = null;
        if (config != null && config.body != null && config.body.values != null) {
            map = config.body.values;
        }

        if (map != null && map.containsKey(key)) {
            String value = map.get(key).toString();
            try {
                if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
                    throw new IllegalArgumentException(value);
                }
                return Boolean.parseBoolean(value);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (Double.parseDouble(value) == 1) {
                        return true;
                    }
                    return def;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + key);
        }
        return def;
    }

    /**
     * Parses the value's string form with Float.parseFloat; for example, a stored 3 gives 3.0f,
     * while a stored Boolean gives "true", which fails to parse and returns def.
     */
    public float getNumberValue(String key, float def) {
        ConfigHolder.Config config = getConfig();
        Map<String, Object> map = null;
        if (config != null && config.body != null && config.body.values != null) {
            map = config.body.values;
        }

        if (map != null && map.containsKey(key)) {
            String value = map.get(key).toString();
            try {
                return Float.parseFloat(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + key);
        }
        return def;
    }

    public String getStringValue(String key, String def) {
        ConfigHolder.Config config = getConfig();
        Map<String, Object> map = null;
        if (config != null && config.body != null && config.body.values != null) {
            map = config.body.values;
        }

        // A missing key logs and returns def; otherwise any stored object is returned in its
        // toString form.
        if (map != null && map.containsKey(key)) {
            try {
                return map.get(key).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + key);
        }
        return def;
    }

    /**
     * Prefers primaryValues and returns fallbackValues only when primaryValues is null, not when
     * it is empty. It returns the config's own map, so changes made by a caller affect the cached
     * config.
     */
    public Map<String, Object> getMapValues() {
        if (getConfig() != null && getConfig().body != null) {
            if (getConfig().body.primaryValues != null) {
                return getConfig().body.primaryValues;
            } else if (getConfig().body.fallbackValues != null) {
                return getConfig().body.fallbackValues;
            }
        }
        return null;
    }
}
