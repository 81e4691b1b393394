package panel;

/** The net-opt panel: keeps the switch state and config value and tells its view of each change. */
public class ConfigPanel {

    public interface Listener {
        void onEnabledChanged(boolean enabled);

        void onConfigValue(String value);
    }

    private static final ConfigPanel INSTANCE = new ConfigPanel();
    private Listener listener;
    private boolean enabled = false;
    private String configValue = "";

    public static ConfigPanel getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        PanelSettings.getInstance().ready = listener != null;
    }

    public void onEnabledChanged(boolean enabled) {
        this.enabled = enabled;
        if (listener != null) {
            listener.onEnabledChanged(enabled);
        }
    }

    public void onConfigValue(String value) {
        configValue = value;
        if (listener != null) {
            listener.onConfigValue(value);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getConfigValue() {
        return configValue;
    }
}
