/*
 * Keeps one process-wide config string that starts empty; track and trackEmpty both overwrite it
 * the same way, and getConfig returns the last value given.
 */
package solveLio;

/** Holds the event-tracking config of the remote config; trackEmpty marks that none came. */
public class EventTracking {
    private static final EventTracking INSTANCE = new EventTracking();
    private String config = "";

    public static EventTracking getInstance() {
        return INSTANCE;
    }

    public void track(String config) {
        this.config = config;
    }

    public void trackEmpty(String config) {
        this.config = config;
    }

    public String getConfig() {
        return config;
    }
}
