/*
 * Keeps one process-wide map of the net-opt SDK's config; it stays null until setConfig is called,
 * and getConfig hands back the same map that was set.
 */
package sdk;

import java.util.Map;

/** The net-opt SDK's own config, handed to it when the switch turns on. */
public class NetOptConfigStore {
    private static final NetOptConfigStore INSTANCE = new NetOptConfigStore();
    private Map<String, Object> config;

    public static NetOptConfigStore getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getConfig() {
        return config;
    }

    public void setConfig(Map<String, Object> config) {
        this.config = config;
    }
}
