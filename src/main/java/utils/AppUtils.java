/*
 * Keeps one private SharedPreferences file behind typed put and get helpers, and adds standalone
 * helpers for network state, proxy and VPN checks, a reflective tweak, launching or detecting
 * other apps, reading manifest meta-data and a blocking HTTP POST. Every preference helper goes
 * through one lazily created, process-wide cached instance. A null context makes the put helpers
 * do nothing and the get helpers return the caller's default. The remaining helpers share no
 * state, and each catches its own failures, returning an empty or fallback value or showing a
 * toast.
 */
package utils;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

@SuppressLint("ApplySharedPref")
public class AppUtils {
    /**
     * Shared by every putAndCommitKey and getByKey overload. It is created from whichever context
     * reaches getSharedPreferences first, and then kept for the life of the process.
     */
    private static SharedPreferences sSharedPreferences;

    /**
     * Synchronized so that two threads racing on first use build only one instance. Later calls
     * return the cached instance and ignore the context they pass.
     */
    private static synchronized SharedPreferences getSharedPreferences(Context context) {
        if (null == sSharedPreferences) {
            // The file name is the package name followed by a decoded suffix. MODE_PRIVATE limits
            // access to this app's user id.
            sSharedPreferences = context.getSharedPreferences(context.getPackageName() + jalroRen.StringDecoder.decode(new byte[] {  },""), Context.MODE_PRIVATE);
        }
        return sSharedPreferences;
    }

    /**
     * commit() writes to disk synchronously and blocks the caller until the write finishes. Its
     * success flag is discarded, so a failed write goes unnoticed.
     */
    public static void putAndCommitKey(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, float value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context).edit().putFloat(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * Reading a key that was stored with a different type makes SharedPreferences throw
     * ClassCastException. Keep each key's put and get types the same.
     */
    public static int getByKey(Context context, String key, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    public static float getByKey(Context context, String key, float defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getSharedPreferences(context).getFloat(key, defaultValue);
    }

    public static long getByKey(Context context, String key, long defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    public static String getByKey(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    /**
     * The boxed defaultValue is unboxed for getBoolean. A null default is therefore only safe when
     * context is null; otherwise it throws NullPointerException.
     */
    public static Boolean getByKey(Context context, String key, Boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * Multiplies by the screen density and rounds half up. For example, 3 dp at density 1.5 gives
     * 4.5, which returns 5, and 16 dp at density 2.0 returns 32.
     */
    public static int dpToPx(Context context, int dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dipValue * scale);
    }

    /**
     * A null or empty input returns "". Otherwise every match of the decoded regular expression
     * becomes a space, and leading and trailing whitespace is trimmed.
     */
    public static String removeNotAnsii(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value.replaceAll(jalroRen.StringDecoder.decode(new byte[] {  },""), " ").trim();
    }

    /**
     * Returns "" when the context or the ConnectivityManager is missing. Otherwise it returns one
     * label for Wi-Fi, mobile, other or no network.
     */
    public static String getNetString(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(jalroRen.StringDecoder.decode(new byte[] {  },""));
        if (connectivityManager == null) {
            return "";
        }
        // This is null when no network is active, which selects the last branch.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        String netName;

        //WIFI
        if (activeNetInfo != null) {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netName = jalroRen.StringDecoder.decode(new byte[] {  },"");
                //MOBILE
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // For mobile networks the label comes from the network's extra info, cleaned by
                // removeNotAnsii. If that is null or ends up empty, a fixed decoded label is used
                // instead.
                netName = activeNetInfo.getExtraInfo();
                if (netName != null) {
                    netName = AppUtils.removeNotAnsii(netName);
                }
                if (TextUtils.isEmpty(netName)) {
                    netName = jalroRen.StringDecoder.decode(new byte[] {  },"");
                }
                //OTHER
            } else {
                netName = jalroRen.StringDecoder.decode(new byte[] {  },"");
            }
            //DISCONNECT
        } else {
            netName = jalroRen.StringDecoder.decode(new byte[] {  },"");
        }
        return netName;
    }

    /**
     * Returns true as soon as any one of four JVM system properties is set. It reads only this
     * process's properties, not system-wide network settings.
     */
    public static boolean isProxy() {
        Properties prop = System.getProperties();
        String proxyhost = prop.getProperty(jalroRen.StringDecoder.decode(new byte[] {  },""));
        String proxyhost1 = prop.getProperty(jalroRen.StringDecoder.decode(new byte[] {  },""));
        String proxyhost2 = prop.getProperty(jalroRen.StringDecoder.decode(new byte[] {  },""));
        String proxyhost3 = prop.getProperty(jalroRen.StringDecoder.decode(new byte[] {  },""));
        if (proxyhost != null || proxyhost1 != null || proxyhost2 != null || proxyhost3 != null) {
            return true;
        }
        return false;
    }

    public static boolean isVPN() {
        try {
            // Returns true on the first interface whose name matches one of three decoded
            // patterns: two substring tests and one exact match.
            Enumeration<NetworkInterface> enums = NetworkInterface.getNetworkInterfaces();
            while (enums.hasMoreElements()) {
                NetworkInterface intf = enums.nextElement();
                String name = intf.getName();
                if (name == null) {
                    name = "";
                }
                if (name.contains(jalroRen.StringDecoder.decode(new byte[] {  },"")) || name.equals(jalroRen.StringDecoder.decode(new byte[] {  },""))
                        || name.contains(jalroRen.StringDecoder.decode(new byte[] {  },""))) {
                    return true;
                }
            }
        } catch (SocketException e) {
            Log.e(jalroRen.StringDecoder.decode(new byte[] {  },""), jalroRen.StringDecoder.decode(new byte[] {  },""));
        }
        return false;
    }

    /**
     * The two try blocks are independent, so a failure in the first still lets the second run.
     * Every exception is printed and swallowed.
     */
    public static void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName(jalroRen.StringDecoder.decode(new byte[] {  },""));
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Obtains an instance through a static no-argument method of a decoded class. It then
            // sets a named private boolean field on that instance to true.
            Class cls = Class.forName(jalroRen.StringDecoder.decode(new byte[] {  },""));
            Method declaredMethod = cls.getDeclaredMethod(jalroRen.StringDecoder.decode(new byte[] {  },""));
            declaredMethod.setAccessible(true);
            Object instance = declaredMethod.invoke(null);
            Field flagField = cls.getDeclaredField(jalroRen.StringDecoder.decode(new byte[] {  },""));
            flagField.setAccessible(true);
            flagField.setBoolean(instance, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing launch intent or any exception shows a toast instead of launching. For one decoded
     * package name, the launch target is replaced with an explicit component.
     */
    public static void openApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                if (packageName.equals(jalroRen.StringDecoder.decode(new byte[] {  },""))) {
                    ComponentName cn = new ComponentName(jalroRen.StringDecoder.decode(new byte[] {  },""), jalroRen.StringDecoder.decode(new byte[] {  },""));
                    intent.setComponent(cn);
                }
                context.startActivity(intent);
            } else {
                Toast.makeText(context, jalroRen.StringDecoder.decode(new byte[] {  },""), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, jalroRen.StringDecoder.decode(new byte[] {  },""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An app counts as installed only if it has a launch intent, so an installed app without a
     * launcher activity reports false. Exceptions are swallowed and give false.
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        boolean install = false;
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                install = true;
            }
        } catch (Exception e) {
        }
        return install;
    }

    /**
     * When meta-data is absent, the bundle is null and the resulting exception returns "". A
     * missing key returns null, not "".
     */
    public static String getMetaData(Context context, String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            value = bundle.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    /**
     * Seconds since the epoch, cast to int. The value wraps to negative once it passes
     * Integer.MAX_VALUE (2147483647).
     */
    public static int getCurrentTime(){
        return (int)(System.currentTimeMillis()/1000);
    }

    /**
     * Blocks on network I/O, so Android requires it to run off the main thread. It returns the
     * body only for HTTP 200. Any other status, or an IOException, returns null.
     */
    public static String postHttp(String url, String data) {
        HttpURLConnection connection = null;
        try {
            URL address = new URL(url);
            connection = (HttpURLConnection) address.openConnection();
            connection.setRequestMethod(jalroRen.StringDecoder.decode(new byte[] {  },""));
            // Both the connect and read timeouts are 5 × 1000 ms, i.e. five seconds. A stalled
            // server ends in an IOException, so the method returns null.
            connection.setReadTimeout(5 * 1000);
            connection.setConnectTimeout(5 * 1000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            OutputStream out = connection.getOutputStream();
            // getBytes() encodes with the platform default charset, and no Content-Type header is
            // set.
            out.write(data.getBytes());
            out.flush();
            int code = connection.getResponseCode();
            LogUtil.v(jalroRen.StringDecoder.decode(new byte[] {  },""), jalroRen.StringDecoder.decode(new byte[] {  },"") + code);
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder response = new StringBuilder();
                String line;
                // readLine drops line terminators, so a multi-line body is returned joined into a
                // single line.
                while ((line = in.readLine()) != null) {
                    response.append(line);
                }
                return response.toString();
            } else {
                LogUtil.v(jalroRen.StringDecoder.decode(new byte[] {  },""), jalroRen.StringDecoder.decode(new byte[] {  },"") + code + jalroRen.StringDecoder.decode(new byte[] {  },"") + url);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block disconnects on every path, including the early return of the
            // response body.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
