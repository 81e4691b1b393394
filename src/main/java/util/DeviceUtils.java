/*
 * Reads device facts: the Android id used as cfc, a format check for cfc, and the type of the
 * active network.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.appsflyer.AppContextHolder;

public class DeviceUtils {
    /** The device's id, used as cfc before the server gave a uid. */
    public static String getDeviceCfc() {
        Context context = AppContextHolder.getContext();
        // With no context or no id this returns an empty string rather than null.
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isValidCfc(String cfc) {
        // Only letters and digits pass, e.g. "a1B2" passes while "a-1" and "" fail.
        return !TextUtils.isEmpty(cfc) && cfc.matches("[0-9A-Za-z]+");
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns -1 when there is no context, no connectivity service or no active network;
        // otherwise the ConnectivityManager type constant.
        return info == null ? -1 : info.getType();
    }
}
