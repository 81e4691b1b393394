/*
 * A single shared flag that starts closed. It is volatile, so a change made on one thread is seen
 * by readers on other threads.
 */
package gate;

/** Whether the net-opt feature may be used before its remote config has arrived. */
public class FeatureGate {
    private static final FeatureGate INSTANCE = new FeatureGate();
    private volatile boolean open = false;

    public static FeatureGate getInstance() {
        return INSTANCE;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
