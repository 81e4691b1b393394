/*
 * Settings stay null until a successful login stores them, so readers must check for null before
 * following plugins and billing.
 */
package managers;

import model.ConfigModels;

/** Holds the settings the server sent. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private ConfigModels.Settings settings;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public ConfigModels.Settings getSettings() {
        return settings;
    }

    public void setSettings(ConfigModels.Settings settings) {
        this.settings = settings;
    }
}
