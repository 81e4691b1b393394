/*
 * Supplies the current wall-clock time in milliseconds through one shared instance, for expiry
 * checks.
 */
package billing;

/** The app's clock for expiry checks. */
public class ServerTime {
    private static final ServerTime INSTANCE = new ServerTime();

    public static ServerTime getInstance() {
        return INSTANCE;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
