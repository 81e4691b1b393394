/*
 * A single shared instance reporting the build's APPLICATION_ID, which may differ from the running
 * package name checked by SdkSwitches.isRepackaged.
 */
package config;

import com.android.game.BuildInfo;

/** The app's own build settings. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The package name the app was built with. */
    public String getPackageName() {
        return BuildInfo.APPLICATION_ID;
    }
}
