/*
 * Plain data holders for the remote config. Config pairs a Body with its id. Body keeps most
 * config sections as maps from names to loose values, keyedConfigs as a map of string-to-string
 * maps per key, and one float setting.
 */
package IDaX7k8_resniper;

import java.util.Map;

/** The remote config as SelleMex.RemoteConfigManager keeps it: its body and the id it came with. */
public class ConfigHolder {

    public static class Config {
        public Body body;
        public String id;
    }

    public static class Body {
        public Map<String, Object> primaryConfig;
        public Map<String, Map<String, String>> keyedConfigs;
        public Map<String, Object> eventConfig;
        public Map<String, Object> trackingConfig;
        public Map<String, Object> adConfig;
        public FloatSetting floatSettings;
        public Map<String, Object> values;
        public Map<String, Object> primaryValues;
        public Map<String, Object> fallbackValues;
    }

    public static class FloatSetting {
        public float value;
    }
}
