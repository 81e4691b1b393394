/*
 * Fetches the Play install referrer through a singleton, reports it, and stores it in preferences.
 * init connects an InstallReferrerClient. When setup succeeds and the details carry a timestamp
 * and a non-empty referrer, handleReferrer sends an install event built from the referrer's query
 * parameters, adds the referrer as extra attribution data, saves it, and notifies the listener.
 * Each service disconnect starts a reconnect, first right away and later through a delayed
 * Handler. getInstallReferrer and reportStoredReferrer read the saved value back.
 */
package GalveTia;

import Ny8PRMN_resniper.AttributionEntry;

import billing.Utils;
import com.appsflyer.EventAgent;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.appsflyer.AppContextHolder;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InstallReferrerHelper {
    public static String TAG = jalroRen.StringDecoder.decode(new byte[]{}, "");
    /**
     * These counters are static and shared by every init call, so the retry limits below count
     * disconnects across all reconnect attempts.
     */
    private static boolean referrerHandled = false;
    private static int retryCount = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, and
     * delayed retries run on that thread.
     */
    private static final Handler handler = new Handler();
    private InstallReferrerClient referrerClient;
    private ReferrerListener listener;
    private Runnable retryRunnable = null;

    /**
     * The nested holder creates the instance lazily and thread-safely on the first getInstance
     * call.
     */
    private static class Holder {
        private static final InstallReferrerHelper INSTANCE = new InstallReferrerHelper();
    }

    public static InstallReferrerHelper getInstance() {
        return Holder.INSTANCE;
    }

    private InstallReferrerHelper() {
    }

    /**
     * Initialize the helper and start retrieving the referrer as soon as possible.
     */
    public void init(final Context context) {

        // A restricted context gets no connection, no retry and no callbacks.
        if (context.isRestricted()) return;
        // Each init builds a new client from the application context, which replaces any earlier
        // client held in this field.
        referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established
                        Log.v(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            // Referrer details count as real only when at least one of the two
                            // timestamps is positive. Otherwise nothing is reported and
                            // referrerHandled stays false.
                            if (response.getInstallBeginTimestampSeconds() > 0 || response.getReferrerClickTimestampSeconds() > 0) {
                                String url = response.getInstallReferrer();
                                Log.v(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, "") + url);
                                if (!TextUtils.isEmpty(url)) {
                                    handleReferrer(context.getApplicationContext(), url);
                                    // The flag is set only after handleReferrer returns. It stops
                                    // the fast reconnect path below but does not block delayed
                                    // retries.
                                    referrerHandled = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app
                        Log.v(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established
                        Log.v(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
                        break;
                    default:
                        break;
                }

                // The connection is closed after every setup result, so the client is used once,
                // and a later init builds a new one.
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // Try again later
                Log.v(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
                // Example: disconnects with retryCount 0 to 99 reconnect at once, which is 100
                // immediate inits. Later disconnects take the delayed branch.
                if (!referrerHandled && retryCount < 100) {
                    ++retryCount;
                    init(context.getApplicationContext());
                } else {
                    ++retryCount;
                    // The count goes 101 to 119 over the delayed posts, which is 19 retries three
                    // minutes apart, and at 120 any pending post is removed and retrying stops.
                    if (retryCount >= 120) {
                        if (retryRunnable != null) {
                            handler.removeCallbacks(retryRunnable);
                            retryRunnable = null;
                        }
                        return;
                    }
                    // One Runnable is reused so that removeCallbacks can cancel the exact instance
                    // that was posted.
                    if (retryRunnable == null) {
                        retryRunnable = new Runnable() {
                            @Override
                            public void run() {
                                init(context.getApplicationContext());
                            }
                        };
                    }
                    // The delay is 3 × 60 × 1000 = 180000 ms, or three minutes.
                    handler.postDelayed(retryRunnable, 3 * 60 * 1000);
                }

            }
        });
    }

    /**
     * Set an optional listener that will be notified when the referrer is available.
     */
    public void setListener(ReferrerListener listener) {
        this.listener = listener;
    }

    /**
     * Get the stored install referrer.
     */
    public String getInstallReferrer() {
        // Reads the value that handleReferrer saved, using the same decoded key, and returns an
        // empty string if nothing was saved.
        return Utils.getByKey(AppContextHolder.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), "");
    }

    /**
     * Report the stored install referrer if it exists.
     */
    public void reportStoredReferrer() {
        // Sends the saved referrer to attribution again. Nothing is sent when no referrer has been
        // saved yet.
        String url = getInstallReferrer();
        if (!TextUtils.isEmpty(url)) {
            sendToAppsFlyer(url);
        }
    }

    private void sendToAppsFlyer(String url) {

        try {
            AttributionEntry.addAdditionalData(jalroRen.StringDecoder.decode(new byte[]{}, ""), url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event failure is caught here so that attribution, saving and listener notification still
     * run after it.
     */
    private void handleReferrer(Context context, String url) {
        try {
            sendInstallEvent(context, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendToAppsFlyer(url);
        // This is saved after forwarding, so a crash during forwarding leaves nothing saved for
        // reportStoredReferrer to resend.
        Utils.putAndCommitKey(context, jalroRen.StringDecoder.decode(new byte[]{}, ""), url);
        // A listener set after this point is never told, because the referrer is delivered only
        // once here.
        if (listener != null) {
            listener.onReferrer(url);
        }
    }

    private void sendInstallEvent(Context context, String url) {
        // Concatenates a decoded prefix, the package name, a decoded separator and the raw
        // referrer into one URI, so that the referrer's own parameters can be read with
        // getQueryParameter.
        Uri uri = Uri.parse(jalroRen.StringDecoder.decode(new byte[]{}, "") + context.getPackageName() + jalroRen.StringDecoder.decode(new byte[]{}, "") + url);
        List<String> keys = Arrays.asList(jalroRen.StringDecoder.decode(new byte[]{}, ""),
                jalroRen.StringDecoder.decode(new byte[]{}, ""),
                jalroRen.StringDecoder.decode(new byte[]{}, ""),
                jalroRen.StringDecoder.decode(new byte[]{}, ""),
                jalroRen.StringDecoder.decode(new byte[]{}, ""));
        // LinkedHashMap keeps the order of the five keys for logging and for the event. The map
        // may be empty, and the event is still sent.
        Map<String, String> map = new LinkedHashMap<>();
        for (String key : keys) {
            putQueryParam(uri, key, map);
        }
        for (Map.Entry<String, String> item : map.entrySet()) {
            Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + item.getKey() + jalroRen.StringDecoder.decode(new byte[]{}, "") + item.getValue());
        }
        EventAgent.onEvent(context, jalroRen.StringDecoder.decode(new byte[]{}, ""), map);
    }

    /**
     * Keys that are missing or have empty values are left out of the map.
     */
    private void putQueryParam(Uri uri, String key, Map<String, String> map) {
        String value = uri.getQueryParameter(key);
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
