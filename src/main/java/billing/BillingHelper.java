/*
 * Singleton, created lazily through its holder class, that wraps core.BillingManager for in-app
 * products and subscriptions. IapHelper calls init first, then querySkus records which SKUs are
 * in-app and which are subscriptions. querySkus also clears a ready flag per type until the store
 * answers, and AppState.listener.onReady fires once both flags are true. Purchases come back
 * through onPurchased, are verified, and are sent to AppState.listener by type. Most getters go
 * straight to the manager and need init to have run.
 */
package billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import tracking.Tracker;

class BillingHelper implements core.BillingManager.PurchaseListener {
    /**
     * Filled once by the static block when the class loads and used as the log tag throughout.
     */
    private static String TAG = "";

    static {
        TAG = jalroRen.StringDecoder.decode(new byte[]{}, "");

    }

    private core.BillingManager billingHelper;
    /**
     * Both ready flags start true, so with no query pending isBillingInitSuccess depends only on
     * the manager's setup.
     */
    private boolean inAppReady = true;
    private boolean subsReady = true;

    /**
     * The SKU sets only grow; querying the same SKU twice leaves one entry, since ArraySet keeps
     * no duplicates.
     */
    private Set<String> inAppSkuSet = new ArraySet<>();
    private Set<String> subsSkuSet = new ArraySet<>();

    private BillingHelper() {
    }

    private static final class Holder {
        /**
         * The holder class is loaded on the first getInstance call, so the JVM's
         * class-initialisation rules create the single instance once, without explicit locking.
         */
        final static BillingHelper INSTANCE = new BillingHelper();
    }

    public boolean isBillingInitSuccess() {
        if (billingHelper == null) {
            return false;
        }

        // All three must hold, so success is false while an in-app or subscription query is still
        // pending.
        return billingHelper.isSetupOk() && inAppReady && subsReady;
    }

    public String getPrice(String sku) {
        // These getters dereference billingHelper directly, so they require init to have run and
        // release not to have been called.
        return billingHelper.getPrice(sku);
    }

    public String getTitle(String sku) {
        return billingHelper.getTitle(sku);
    }

    public long getPriceMicros(String sku) {
        return billingHelper.getPriceAmountMicros(sku);
    }

    public String getDescription(String sku) {
        return billingHelper.getDescription(sku);
    }

    public static BillingHelper getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isPurchased(String sku) {
        return billingHelper.isPurchased(sku);
    }

    public boolean verify(String sig, String data, String key) {
        return billingHelper.verify(sig, data, key);
    }

    /**
     * Each array is optional. A null array leaves its set and ready flag untouched, so calling
     * with only one type waits on that type alone.
     */
    public void querySkus(String[] inAppSkus, String[] subsSkus) {
        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        if (inAppSkus != null) {
            inAppSkuSet.addAll(Arrays.asList(inAppSkus));
            inAppReady = false;
            querySkuDetails(jalroRen.StringDecoder.decode(new byte[]{}, ""), inAppSkus);
        }

        if (subsSkus != null) {
            subsSkuSet.addAll(Arrays.asList(subsSkus));
            subsReady = false;
            querySkuDetails(jalroRen.StringDecoder.decode(new byte[]{}, ""), subsSkus);
        }
    }

    private void querySkuDetails(final String skuType, String[] skus) {
        // With no manager, or a setup code of -1 or lower, no query is sent. The flag cleared
        // above then stays false and onReady does not fire from this call.
        if (billingHelper == null || billingHelper.getSetupResponseCode() <= -1) {
            return;
        }
        List<String> pids = new ArrayList<String>(Arrays.asList(skus));
        billingHelper.querySkuDetails(skuType, pids, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.d(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, "") + skuType + jalroRen.StringDecoder.decode(new byte[]{}, "") +
                            billingResult.getResponseCode() + jalroRen.StringDecoder.decode(new byte[]{}, "") +
                            billingResult.getDebugMessage());
                } else {
                    Log.d(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
                    // skuType is compared with one type constant: a match marks the in-app list
                    // ready, and any other type marks the subscriptions ready.
                    if (TextUtils.equals(skuType, jalroRen.StringDecoder.decode(new byte[]{}, ""))) {
                        inAppReady = true;
                    } else {
                        subsReady = true;
                    }
                }

                // Checked after failures too. When a query fails its flag stays false, so onReady
                // waits until a later successful query of that type.
                if (inAppReady && subsReady) {
                    AppState.listener.onReady();
                }
            }
        });
    }

    @Override
    public void onConsumed(String debugMsg, int responseCode) {
        Log.d(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + debugMsg + jalroRen.StringDecoder.decode(new byte[]{}, "") + responseCode);
    }

    @Override
    public void onPurchased(Purchase purchaseReceipt) {
        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + purchaseReceipt.getSku());

        DebugLog.d(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + purchaseReceipt.toString());

        // A receipt with no SKU is logged and dropped before any verification.
        if (TextUtils.isEmpty(purchaseReceipt.getSku())) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // The subscription set is checked first, so a SKU listed as both types takes the
        // subscription path. Unverified receipts, and SKUs in neither set, reach no listener.
        if (billingHelper.isPurchaseVerified(purchaseReceipt) && subsSkuSet.contains(purchaseReceipt.getSku())) {
            Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));

            Tracker.logInt(jalroRen.StringDecoder.decode(new byte[]{}, ""), 1, true);

            // The purchase JSON is passed on with the package name added.
            String json = "";
            try {
                JSONObject js = new JSONObject(purchaseReceipt.getOriginalJson());
                // The activity's package name is added to the purchase JSON under one key. If
                // parsing or adding fails, json stays empty and the empty string is still passed
                // on.
                js.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), AppState.activity.getPackageName());
                json = js.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppState.listener.onPurchaseJson(json);
        } else if (billingHelper.isPurchaseVerified(purchaseReceipt) && inAppSkuSet.contains(purchaseReceipt.getSku())) {
            Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            Tracker.logInt(jalroRen.StringDecoder.decode(new byte[]{}, ""), 1, true);
            // In-app purchases are passed on as the original JSON with its signature, unchanged.
            AppState.listener.onPurchased(purchaseReceipt.getOriginalJson(), purchaseReceipt.getSignature());
        }
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onPurchasesResponse(int errorCode) {
        // The error code is forwarded as is to the billing callback.
        AppState.listener.onBillingError(errorCode);
    }

    public void queryPurchases() {
        // Only when setup answered OK; two history queries are sent, one for each product type.
        if (billingHelper != null && billingHelper.getSetupResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingHelper.queryPurchaseHistory(jalroRen.StringDecoder.decode(new byte[]{}, ""));
            billingHelper.queryPurchaseHistory(jalroRen.StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public void init(Activity activity) {
        // A new manager replaces any earlier one, and this object registers itself as its purchase
        // listener.
        billingHelper = new core.BillingManager(activity, this);
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void launchPurchaseFlow(String productId, String accountId, String profileId) {
        billingHelper.launchBillingFlow(productId, accountId, profileId);
    }

    public String getCurrency(String sku) {
        return billingHelper.getPriceCurrencyCode(sku);
    }

    public boolean isSubscription(String sku) {
        return subsSkuSet.contains(sku);
    }

    public String getProductInfo(String sku) {
        SkuDetails details = billingHelper.getSkuDetails(sku);
        // Unknown SKUs give an empty string rather than null.
        return details == null ? "" : details.getOriginalJson();
    }

    public long getPurchaseTime(String sku) {
        Purchase purchase = billingHelper.getPurchase(sku);
        // With no purchase recorded the time is 0 and, below, the order id is empty.
        return purchase == null ? 0L : purchase.getPurchaseTime();
    }

    public String getOrderId(String sku) {
        Purchase purchase = billingHelper.getPurchase(sku);
        return purchase == null ? "" : purchase.getOrderId();
    }

    public void release(Activity activity) {
        if (billingHelper != null) {
            billingHelper.destroy();
            // Clearing the field makes later hasPurchase calls return false and
            // isBillingInitSuccess return false until init runs again.
            billingHelper = null;
        }
    }

    public boolean hasPurchase(String pid) {
        // Unlike isPurchased, this checks for a missing manager and answers false.
        return billingHelper != null && billingHelper.isPurchased(pid);
    }
}
