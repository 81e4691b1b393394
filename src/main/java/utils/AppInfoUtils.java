/*
 * Static helpers that read facts about the installed app and the device from the Context, the
 * package manager and system properties. The version lookups share getPackageInfo, which asks the
 * package manager for the Context's own package name with no extra flags.
 */
package utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.appsflyer.SdkSwitches;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

import jalroRen.StringDecoder;
import config.AppConfig;

public class AppInfoUtils {

    public static String getApkComment(Context context) {

        // getPackageCodePath points at the installed APK, which is opened as a zip archive to read
        // its archive comment.
        File applicationFile = new File(context.getPackageCodePath());
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // Try-with-resources closes the archive whether or not getComment succeeds.
                // ZipFile.getComment gives null when the archive has no comment.
                try (ZipFile zipfile = new ZipFile(applicationFile)) {
                    return zipfile.getComment();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached below KitKat or after an IOException while opening the archive.
        return StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * 获取当前系统版本
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取语言
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 得到应用程序版本名称
     */
    public static String getVerName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 得到应用程序 版本号
     */
    public static int getVerCode(Context context) {
        // From API 28 the long version code is read. Both branches turn the value into a string
        // and parse it back as an int, so a code beyond int range throws NumberFormatException.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
				? Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()))
				: Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode))
				;
    }

    public static String getAppPackage(Context context) {
        // When SdkSwitches.isRepackaged is true, the package name configured in AppConfig is
        // returned instead of the one the Context reports.
        if (SdkSwitches.isRepackaged(context)) {
            return AppConfig.getInstance().getPackageName();
        } else {
            return context.getPackageName();
        }
    }

    /**
     * Returns null when the package manager throws NameNotFoundException, after printing the stack
     * trace.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        PackageManager pm = context.getPackageManager();
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    /** True while the app's process runs in the foreground. */
    public static boolean isActive(Context context) {
        android.app.ActivityManager.RunningAppProcessInfo info = new android.app.ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the passed info for the calling process. Only
        // IMPORTANCE_FOREGROUND counts as active, so visible or service importance returns false.
        android.app.ActivityManager.getMyMemoryState(info);
        return info.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static boolean isDebuggable(Context context){
        // Tests the FLAG_DEBUGGABLE bit of the installed application's flags.
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }
}
