/*
 * Gson-shaped containers of the remote config. sdkConfigs maps a name to its key-value strings,
 * the item lists stay loose maps of Object, and factor wraps one float.
 */
package model;

import java.util.Map;

/** The remote config as manager.RemoteConfigManager keeps it. */
public class ConfigModel {

    public static class ConfigData {
        public String version;
        public Map<String, Map<String, String>> sdkConfigs;
        public Map<String, Object> items;
        public Map<String, Object> primaryItems;
        public Map<String, Object> fallbackItems;
        public Map<String, Object> secondaryItems;
        public Map<String, Object> extraItems;
        public Factor factor;
        public Map<String, Object> values;
        public Map<String, Object> valueMap;
        public Map<String, Object> defaultValueMap;
    }

    public static class Factor {
        /**
         * Left at 0 when the JSON has no value for it.
         */
        public float value;
    }
}
