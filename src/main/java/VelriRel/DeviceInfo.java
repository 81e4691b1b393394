/*
 * Gathers device and app facts for the rest of the program: secure-setting values, manufacturer
 * and model, network type and connectivity, screen size, an Adjust ad id, a UTDID, a digest of the
 * signing certificate, and a short hex suffix derived from a secure setting. Setting keys, paths,
 * service names, map keys and algorithm names come from jalroRen.StringDecoder.decode rather than
 * being written as literals. Most methods catch failures and return an empty string, -1, false or
 * null instead of throwing. The hashing helpers chain digest into toHex over HEX_DIGITS, and
 * getCachedHashSuffix stores its result through billing.Utils so later calls read the stored value
 * instead of hashing again.
 */
package VelriRel;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppContextHolder;
import com.ut.device.UTDevice;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    /**
     * Lowercase hex alphabet indexed by nibble value; toHex builds its output from it and
     * isHexSuffix uses it as the set of allowed characters, so uppercase digits fail that check.
     */
    protected static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Reads one Settings.Secure value through the given context; a null or empty result, or any
     * exception such as one from a null context, is replaced by a decoded fallback string.
     */
    public static String getSecureSetting(Context context) {
        try {
            String value = Settings.Secure.getString(context.getContentResolver(), jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return TextUtils.isEmpty(value) ? jalroRen.StringDecoder.decode(new byte[]{}, "") : value;
        } catch (Exception e) {
            return jalroRen.StringDecoder.decode(new byte[]{}, "");
        }
    }

    public static String getManufacturer() {
        // Build.MANUFACTURER is passed through billing.Utils.removeNotAnsii before being returned;
        // getModel does the same for Build.MODEL.
        return billing.Utils.removeNotAnsii(Build.MANUFACTURER);
    }

    public static String getModel() {
        return billing.Utils.removeNotAnsii(Build.MODEL);
    }

    public static String getNetworkString(Context context) {
        return billing.Utils.getNetString(context);
    }

    /**
     * Returns the ConnectivityManager type constant of the active network, or -1 when the service
     * or an active network is absent; it does not check whether that network is connected.
     */
    public static int getActiveNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(jalroRen.StringDecoder.decode(new byte[]{}, ""));
        if (cm == null) {
            return -1;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return -1;
        }
        return info.getType();
    }

    /**
     * Returns true on the first of three checks that matches: Build.TAGS containing a decoded
     * marker, any of ten decoded file paths existing, or a decoded two-part command printing at
     * least one line. Later checks run only when earlier ones find nothing.
     */
    public static boolean checkDeviceEnvironment() {
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains(jalroRen.StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }

        String[] paths = {
                jalroRen.StringDecoder.decode(new byte[]{}, ""),
                jalroRen.StringDecoder.decode(new byte[]{}, ""),
                jalroRen.StringDecoder.decode(new byte[]{}, ""),
                jalroRen.StringDecoder.decode(new byte[]{}, ""),
                jalroRen.StringDecoder.decode(new byte[]{}, ""),
                jalroRen.StringDecoder.decode(new byte[]{}, ""),
                jalroRen.StringDecoder.decode(new byte[]{}, ""),
                jalroRen.StringDecoder.decode(new byte[]{}, ""),
                jalroRen.StringDecoder.decode(new byte[]{}, ""),
                jalroRen.StringDecoder.decode(new byte[]{}, "")
        };

        // An exception from File.exists ends the path loop early and control falls through to the
        // command check.
        try {
            for (String path : paths) {
                if (new File(path).exists()) return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // runCommandForLines returns null when the command cannot be started; that counts as no
        // match, as does empty output.
        ArrayList<String> linesArray = runCommandForLines(new String[]{jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, "")});
        return linesArray != null && linesArray.size() > 0;
    }

    /**
     * Starts the command with Runtime.exec and collects each line of its standard output until end
     * of stream, so the call blocks until the process closes its output. Returns null only when
     * exec fails; a read error keeps the lines read so far, and the process is destroyed in
     * finally either way.
     */
    private static ArrayList<String> runCommandForLines(String[] arrCmd) {
        Process process;
        try {
            process = Runtime.getRuntime().exec(arrCmd);
        } catch (Exception e) {
            return null;
        }

        ArrayList<String> lstLines = new ArrayList<>();
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        // get result
        BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String msg;
            while ((msg = br.readLine()) != null) {
                lstLines.add(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            process.destroy();
        }
        return lstLines;
    }

    /**
     * Returns true when the active network exists and is available and, in addition, some network
     * other than a VPN reports CONNECTED; below Lollipop any connected entry of getAllNetworkInfo
     * suffices. The connected network the loop finds need not be the active one.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(jalroRen.StringDecoder.decode(new byte[]{}, ""));
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null) {
            return false;
        }

        if (!activeNetwork.isAvailable()) {
            return false;
        }

        // getAllNetworks needs API 21, so older devices take the array-based branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] allNetworks = connectivityManager.getAllNetworks();
            for (Network networkItem : allNetworks) {
                NetworkInfo ni = connectivityManager.getNetworkInfo(networkItem);
                if (ni != null) {
                    // Skip VPN networks
                    if (ni.getType() == ConnectivityManager.TYPE_VPN) {
                        continue;
                    }
                    if (ni.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            }
        } else {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info == null) {
                return false;
            }
            for (NetworkInfo networkInfo : info) {
                if (networkInfo.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses getRealMetrics, which includes areas such as system bars, and joins width and height
     * with a decoded separator; a 1080 by 2400 display gives 1080, then the separator, then 2400.
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(jalroRen.StringDecoder.decode(new byte[]{}, ""));
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        return width + jalroRen.StringDecoder.decode(new byte[]{}, "") + height;
    }

    /**
     * Same lookup as getSecureSetting but through AppContextHolder's context, so callers need no
     * context; its result feeds getAdjustInfo and getCachedHashSuffix.
     */
    public static String getAppSecureSetting() {
        try {
            String secureSetting = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), jalroRen.StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(secureSetting)) {
                return jalroRen.StringDecoder.decode(new byte[]{}, "");
            }
            return secureSetting;
        } catch (Exception e) {
            return jalroRen.StringDecoder.decode(new byte[]{}, "");
        }
    }

    public static String getStoredValue() {
        // Reads a stored value through billing.Utils.getByKey with an empty-string default.
        return billing.Utils.getByKey(AppContextHolder.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), "");
    }

    /**
     * Packs the Adjust ad id, stored as Adjust returns it, and getAppSecureSetting into a
     * two-entry map under decoded keys; any exception yields null instead of a map.
     */
    public static Map<String, String> getAdjustInfo() {
        try {
            String adId = Adjust.getAdid();
            String secureSetting = DeviceInfo.getAppSecureSetting();
            Map<String, String> map = new HashMap<>();
            map.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), adId);
            map.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), secureSetting);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the UTDID for the application context.
     */
    public static String getUtdid() {
        return UTDevice.getUtdid(AppContextHolder.getContext());
    }

    /**
     * Digest of the app's first signing certificate, Base64 encoded without line wraps.
     * Returns an empty string on failure and null if the digest cannot be computed.
     */
    public static String getSignatureHash() {
        // Starts as empty so the debuggable and missing-context exits return an empty string.
        String signatureHash = "";
        if (billing.Utils.isDebuggable(AppContextHolder.getContext())) {
            return signatureHash;
        }

        try {
            Context context = AppContextHolder.getContext();
            if (context == null) {
                return signatureHash;
            }
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // From here a digest lookup or encoding failure leaves null, while an exception
            // reaching the outer handler resets the result to empty.
            signatureHash = null;
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Only the first signature is hashed.
            byte[] signatureBytes = packageInfo.signatures[0].toByteArray();

            // Parse sign.
            InputStream certStream = new ByteArrayInputStream(signatureBytes);
            CertificateFactory certFactory = null;
            try {
                certFactory = CertificateFactory.getInstance(jalroRen.StringDecoder.decode(new byte[]{}, ""));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            X509Certificate x509Certificate = null;
            try {
                x509Certificate = (X509Certificate) certFactory.generateCertificate(certStream);
            } catch (CertificateException e) {
                e.printStackTrace();
            }

            try {
                // Digests the DER encoding of the parsed certificate with a decoded algorithm name
                // and Base64-encodes the digest on a single line.
                signatureHash = Base64.encodeToString(MessageDigest.getInstance(jalroRen.StringDecoder.decode(new byte[]{}, "")).digest(x509Certificate.getEncoded()), Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            signatureHash = "";
        }
        return signatureHash;
    }

    /**
     * getBytes uses the platform default charset, so the hex for non-ASCII input depends on that
     * charset.
     */
    public static String hashString(String str) {
        return hashBytes(str.getBytes());
    }

    /**
     * Renders the digest as two lowercase hex characters per byte.
     */
    public static String hashBytes(byte[] bytes) {
        return toHex(digest(bytes));
    }

    private static byte[] digestString(String text) {
        return digest(text.getBytes());
    }

    /**
     * Hashes with a decoded algorithm name; if that algorithm is unavailable the input bytes come
     * back unchanged, so hashBytes then hex-encodes the raw input.
     */
    private static byte[] digest(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(jalroRen.StringDecoder.decode(new byte[]{}, ""));
            messageDigest.update(bytes);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Writes the high nibble, then the low nibble, of each byte; the unsigned shift and mask keep
     * negative bytes in range, e.g. byte 0xAF (-81) gives 'a' then 'f'.
     */
    private static String toHex(byte[] bytes) {
        char[] result = new char[bytes.length * 2];
        int index = 0;
        for (byte b : bytes) {
            result[index++] = HEX_DIGITS[(b >>> 4) & 0xf];
            result[index++] = HEX_DIGITS[b & 0xf];
        }
        return new String(result);
    }

    // Last hex digit of the hashed secure setting, cached in storage
    public static String getCachedHashSuffix() {
        String lastHexSuffix = billing.Utils.getByKey(AppContextHolder.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), "");
        // A stored empty value counts as missing, so the hash is computed and stored again.
        if (TextUtils.isEmpty(lastHexSuffix)) {
            String settingHex = DeviceInfo.hashString(getAppSecureSetting());
            if (TextUtils.isEmpty(settingHex)) {
                return "";
            }
            // Keeps only the final character, e.g. a hex digest ending in "3c" yields "c"; toHex
            // output is already lowercase, so toLowerCase leaves it unchanged.
            lastHexSuffix = settingHex.substring(settingHex.length() - 1).toLowerCase();
            // Commits the suffix so later calls return it without hashing.
            billing.Utils.putAndCommitKey(AppContextHolder.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), lastHexSuffix);
        }
        return lastHexSuffix;
    }

    /**
     * Accepts null or empty input, and strings of one or two characters drawn from HEX_DIGITS;
     * longer strings and any uppercase or non-hex character fail, e.g. "7f" passes while "7F" and
     * "abc" do not.
     */
    public static boolean isHexSuffix(String lastHexSuffix) {
        if (TextUtils.isEmpty(lastHexSuffix)) {
            return true;
        }

        if (lastHexSuffix.length() > 2) {
            return false;
        }

        String hexDigits = String.valueOf(DeviceInfo.HEX_DIGITS);
        for (int i = 0; i < lastHexSuffix.length(); i++) {
            if (!hexDigits.contains(String.valueOf(lastHexSuffix.charAt(i)))) {
                return false;
            }
        }
        return true;
    }
}
