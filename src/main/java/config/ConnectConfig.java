/*
 * A lazily created singleton holding three flags. The fields are private and have no setters, so
 * resetLoginOnFailure always stays false and both suffix flags always stay true.
 */
package config;

/** Options of the socket connection: URL suffixes and whether a failed connect invalidates the login. */
public class ConnectConfig {
    private static ConnectConfig instance;

    private boolean resetLoginOnFailure;
    private boolean uidSuffix = true;
    private boolean tokenSuffix = true;

    public static ConnectConfig getInstance() {
        if (instance == null) {
            instance = new ConnectConfig();
        }
        return instance;
    }

    public boolean isResetLoginOnFailure() {
        return resetLoginOnFailure;
    }

    public boolean useUidSuffix() {
        return uidSuffix;
    }

    public boolean useTokenSuffix() {
        return tokenSuffix;
    }
}
