/*
 * Gathers device and app facts as strings or ints, each taken from one helper: AppInfoUtils,
 * VelriRel.DeviceInfo, billing.Utils, account.UserInfo or the Android framework. The methods are
 * independent and need no call order. Those that take a Context need a live one, because they call
 * into it directly.
 */
package com.java.game;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.TimeZone;

import billing.Utils;
import utils.AppInfoUtils;

/** The device facts the game asks for in Global.getSystemInfo(), taken from the SDK's helpers. */
public class SystemInfo {

    public static String SystemVersion() {
        return AppInfoUtils.getSystemVersion();
    }

    /**
     * The context argument is not used.
     */
    public static String SystemLanguge(Context context) {
        return AppInfoUtils.getLanguage();
    }

    public static int SystemSDK() {
        return Build.VERSION.SDK_INT;
    }

    public static String SystemFrom() {
        return VelriRel.DeviceInfo.getManufacturer();
    }

    public static String SystemModel() {
        return VelriRel.DeviceInfo.getModel();
    }

    public static String getNetWorkStates(Context context) {
        return Utils.getNetString(context);
    }

    public static String getScreenInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Gives width before height in pixels for the current orientation, so a width of 1080 and
        // a height of 2400 give 1080x2400.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static int isRoot() {
        // Turns the boolean into an int flag: 1 when checkDeviceEnvironment is true, else 0.
        return VelriRel.DeviceInfo.checkDeviceEnvironment() ? 1 : 0;
    }

    public static String SystemTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getIMSI(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the answer is an empty string. getSimOperator returns the
        // SIM's MCC+MNC operator code.
        return manager == null ? "" : manager.getSimOperator();
    }

    public static String NetConfig() {
        // Returns the text true when either a proxy or a VPN is detected, and false otherwise.
        return String.valueOf(Utils.isProxy() || Utils.isVPN());
    }

    public static String AndtioID() {
        return VelriRel.DeviceInfo.getAppSecureSetting();
    }

    public static String UID() {
        return account.UserInfo.getUid();
    }
}
