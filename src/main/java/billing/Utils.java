package billing;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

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
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;

@SuppressLint("ApplySharedPref")
public class Utils {
    private static SharedPreferences prefs;

    private static synchronized SharedPreferences getSharedPreferences(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName() + jalroRen.StringDecoder.decode(new byte[]{}, ""),
                    Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putAndCommitKey(Context context, final String key, final int value) {
        if (context == null)
            return;
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void putAndCommitKey(Context context, final String key, final float value) {
        if (context == null)
            return;
        getSharedPreferences(context).edit().putFloat(key, value).commit();
    }

    public static void putAndCommitKey(Context context, final String key, final long value) {
        if (context == null)
            return;
        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static void putAndCommitKey(Context context, final String key, final String value) {
        if (context == null)
            return;
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void putAndCommitKey(Context context, final String key, final boolean value) {
        if (context == null)
            return;
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static int getByKey(Context context, final String key, final int defaultValue) {
        if (context == null)
            return defaultValue;
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    public static float getByKey(Context context, final String key, final float defaultValue) {
        if (context == null)
            return defaultValue;
        return getSharedPreferences(context).getFloat(key, defaultValue);
    }

    public static long getByKey(Context context, final String key, final long defaultValue) {
        if (context == null)
            return defaultValue;
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    public static String getByKey(Context context, final String key, final String defaultValue) {
        if (context == null)
            return defaultValue;
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    public static Boolean getByKey(Context context, final String key, final Boolean defaultValue) {
        if (context == null)
            return defaultValue;
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    public static String removeNotAnsii(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        String unicodeReg = jalroRen.StringDecoder.decode(new byte[]{}, "");
        return str.replaceAll(unicodeReg, " ").trim();
    }

    public static String getNetString(Context context) {
        if (context == null)
            return "";
        ConnectivityManager connectivityService = (ConnectivityManager) context.getSystemService(jalroRen.StringDecoder.decode(new byte[]{}, ""));
        if (connectivityService == null)
            return "";
        NetworkInfo activeNetworkInfo = connectivityService.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return jalroRen.StringDecoder.decode(new byte[]{}, "");
        }
        // 蜂窝(2G/3G/4G)
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = activeNetworkInfo.getExtraInfo();
            if (extraInfo != null) {
                extraInfo = removeNotAnsii(extraInfo);
            }

            return TextUtils.isEmpty(extraInfo) ? jalroRen.StringDecoder.decode(new byte[]{}, "") : extraInfo;
        }
        return jalroRen.StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * 判断是否设置了代理
     *
     * @return 是否设置代理
     */
    public static boolean isProxy() {
        String firstValue, secondValue;
        Properties props = System.getProperties();
        firstValue = props.getProperty(jalroRen.StringDecoder.decode(new byte[]{}, ""));
        secondValue = props.getProperty(jalroRen.StringDecoder.decode(new byte[]{}, ""));
        String thirdValue = props.getProperty(jalroRen.StringDecoder.decode(new byte[]{}, ""));
        String fourthValue = props.getProperty(jalroRen.StringDecoder.decode(new byte[]{}, ""));
        return firstValue != null || secondValue != null || thirdValue != null || fourthValue != null;
    }

    /**
     * 判断是否设置了VPN 代理
     */
    public static boolean isVPN() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                String interfaceName = intf.getName();
                if (interfaceName == null) {
                    interfaceName = "";
                }
                if (interfaceName.contains(jalroRen.StringDecoder.decode(new byte[]{}, ""))
                        || interfaceName.equals(jalroRen.StringDecoder.decode(new byte[]{}, ""))
                        || interfaceName.contains(jalroRen.StringDecoder.decode(new byte[]{}, ""))) {
                    return true;
                }
            }
        } catch (SocketException e) {
            Log.e(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
        }
        return false;
    }

    public static void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName(jalroRen.StringDecoder.decode(new byte[]{}, ""));
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName(jalroRen.StringDecoder.decode(new byte[]{}, ""));
            Method declaredMethod = cls.getDeclaredMethod(jalroRen.StringDecoder.decode(new byte[]{}, ""));
            declaredMethod.setAccessible(true);
            Object instance = declaredMethod.invoke(null);
            Field field = cls.getDeclaredField(jalroRen.StringDecoder.decode(new byte[]{}, ""));
            field.setAccessible(true);
            field.setBoolean(instance, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void openApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                if (packageName.equals(jalroRen.StringDecoder.decode(new byte[]{}, ""))) {
                    ComponentName cn = new ComponentName(jalroRen.StringDecoder.decode(new byte[]{}, ""),
                            jalroRen.StringDecoder.decode(new byte[]{}, ""));
                    intent.setComponent(cn);
                }
                context.startActivity(intent);
            } else {
                Toast.makeText(context, jalroRen.StringDecoder.decode(new byte[]{50, 10, 92, 68, 16, 80, 22, 18, 21, 83, 95, 84, 21, 66, 91, 88, 68, 17, 3, 26, 92, 68, 68}, ""), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, jalroRen.StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            if (context.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static String postHttp(String urlStr, String param) {
        BufferedReader reader = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url
                    .openConnection();
            conn.setRequestMethod(jalroRen.StringDecoder.decode(new byte[]{}, ""));
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            OutputStream out = conn.getOutputStream();
            out.write(param.getBytes());
            out.flush();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                return response.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            okhttp3.internal.Util.closeQuietly(reader);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    public static String urlEncode(String str) {
        if (str == null || str.equals("")) {
            return "";
        }

        try {
            String result = new String(str.getBytes(), jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return URLEncoder.encode(result, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        } catch (Exception e) {
            return "";
        }
    }

    public static String httpGet(String urlStr) {
        BufferedReader reader = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod(jalroRen.StringDecoder.decode(new byte[]{}, ""));
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                return response.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            okhttp3.internal.Util.closeQuietly(reader);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    public static boolean isHitProbability(double p) {
        if (p >= 100) {
            return true;
        }
        if (p <= 0) {
            return false;
        }
        double random = Math.random();
        double percent = random * 100;
        return p > percent;
    }

    public static boolean isDebuggable(Context context) {
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

}
