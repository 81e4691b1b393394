/*
 * Starts with an empty AppInfo so getAppInfo is non-null before login. setAppInfo can replace it
 * with null, for example when a login answer lacks appInfo.
 */
package managers;

import model.ConfigModels;

/** Holds the app's info from the server (its public key for purchases). */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private ConfigModels.AppInfo appInfo = new ConfigModels.AppInfo();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public ConfigModels.AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ConfigModels.AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
