/*
 * Static facade that the game calls for billing; it keeps the activity, callback and current SKU
 * in AppState and forwards every call to the BillingHelper singleton. init must run first, since
 * BillingHelper's callbacks and launchPurchaseFlow read AppState.activity and AppState.listener.
 * The purchase flow is moved onto the UI thread, while the getters answer at once from data
 * already loaded.
 */
package billing;

import android.app.Activity;
import android.util.Log;

import androidx.collection.ArrayMap;

import tracking.Tracker;

public class IapHelper {
    private static String TAG = jalroRen.StringDecoder.decode(new byte[]{}, "");


    public static void init(final Activity activity, BillingCallback listener) {
        DebugLog.setDebug(Utils.isDebuggable(activity));
        // AppState is filled before BillingHelper is created, so any callback from the new billing
        // manager already finds the activity and listener.
        AppState.activity = activity;
        AppState.listener = listener;
        BillingHelper.getInstance().init(activity);


        // Double-brace initialisation makes an anonymous ArrayMap subclass filled with two
        // entries, which is logged once per init.
        ArrayMap<String, Object> eventDataMap = new ArrayMap<String, Object>() {{
            put(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
            put(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
        }};

        Tracker.logMap(jalroRen.StringDecoder.decode(new byte[]{}, ""), eventDataMap);
    }

    public static void onResume(Activity activity) {
        BillingHelper.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        BillingHelper.getInstance().onPause(activity);
    }

    public static void setSku(String sku) {
        AppState.sku = sku;
    }

    public static boolean isBillingInitSuccess() {
        return BillingHelper.getInstance().isBillingInitSuccess();
    }

    public static void queryProducts(String[] skus, String[] types) {
        // The second array is passed as the subscription SKUs; either array may be null to skip
        // that type.
        BillingHelper.getInstance().querySkus(skus, types);
    }

    public static void restorePurchases() {
        BillingHelper.getInstance().queryPurchases();
    }

    public static void launchBillingFlow(String productId) {
        // Empty strings stand for the two account and profile values when the caller has none.
        launchPurchaseFlow(productId ,"","");
    }

    public static void launchPurchaseFlow(final String productId, final String extraInfo ,final String extraInfo1) {
        // Runs later on the UI thread, so this returns before the flow starts, and
        // AppState.activity must be set by init.
        AppState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillingHelper.getInstance().launchPurchaseFlow(productId, extraInfo ,extraInfo1);
            }
        });
    }

    public static String getPrice(String sku) {
        return BillingHelper.getInstance().getPrice(sku);
    }

    public static String getCurrency(String sku) {
        return BillingHelper.getInstance().getCurrency(sku);
    }

    public static void setPublicKey(String key) {
        core.BillingManager.setPublicKey(key);
    }

    public static boolean isSubscription(String sku) {
        return BillingHelper.getInstance().isSubscription(sku);
    }

    public static String getProductInfo(String sku) {
        return BillingHelper.getInstance().getProductInfo(sku);
    }

    public static boolean isPurchased(String sku) {
        boolean purchased = BillingHelper.getInstance().isPurchased(sku);
        // The SKU and its purchased state are logged before returning.
        Log.v(TAG, sku + jalroRen.StringDecoder.decode(new byte[]{}, "") + purchased);
        return purchased;
    }

    public static long getPurchaseTime(String sku) {
        return BillingHelper.getInstance().getPurchaseTime(sku);
    }

    public static String getOrderId(String sku) {
        return BillingHelper.getInstance().getOrderId(sku);
    }

}
