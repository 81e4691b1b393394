/*
 * Relays switch and value changes to one registered listener, dropping them while none is set.
 */
package panel;

/** The net-opt panel: tells its view of each change of the switch and the config value. */
public class ConfigPanel {

    public interface Listener {
        void onEnabledChanged(boolean enabled);

        void onConfigValue(String value);
    }

    private static final ConfigPanel INSTANCE = new ConfigPanel();
    private Listener listener;

    public static ConfigPanel getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        // Registering a listener marks PanelSettings ready and clearing it with null marks it not
        // ready, so the two stay in step.
        PanelSettings.getInstance().ready = listener != null;
    }

    public void onEnabledChanged(boolean enabled) {
        if (listener != null) {
            listener.onEnabledChanged(enabled);
        }
    }

    public void onConfigValue(String value) {
        if (listener != null) {
            listener.onConfigValue(value);
        }
    }
}
