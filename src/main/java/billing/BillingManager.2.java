package billing;

import storage.ValueStore;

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

class BillingManager implements BillingHelper.Listener {
    private static String TAG = "";

    static {
        TAG = jalroRen.StringDecoder.decode(new byte[]{}, "");

    }

    private BillingHelper billingHelper;
    private boolean inAppReady = true;
    private boolean subsReady = true;

    private Set<String> inAppSkuSet = new ArraySet<>();
    private Set<String> subsSkuSet = new ArraySet<>();

    private BillingManager() {
    }

    private static final class Holder {
        final static BillingManager INSTANCE = new BillingManager();
    }

    public boolean isBillingInitSuccess() {
        if (billingHelper == null) {
            return false;
        }

        return billingHelper.isReady() && inAppReady && subsReady;
    }

    public String getPrice(String sku) {
        return billingHelper.getPrice(sku);
    }

    public String getTitle(String sku) {
        return billingHelper.getTitle(sku);
    }

    public long getPriceMicros(String sku) {
        return billingHelper.getPriceMicros(sku);
    }

    public String getDescription(String sku) {
        return billingHelper.getDescription(sku);
    }

    public static BillingManager getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isPurchased(String sku) {
        return billingHelper.isPurchased(sku);
    }

    public boolean verify(String sig, String data, String key) {
        return billingHelper.verify(sig, data, key);
    }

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
        if (billingHelper == null || billingHelper.getResponseCode() <= -1) {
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
                    if (TextUtils.equals(skuType, jalroRen.StringDecoder.decode(new byte[]{}, ""))) {
                        inAppReady = true;
                    } else {
                        subsReady = true;
                    }
                }

                if (inAppReady && subsReady) {
                    BillingBridge.callback.onReady();
                }
            }
        });
    }

    @Override
    public void onBillingMessage(String debugMsg, int responseCode) {
        Log.d(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + debugMsg + jalroRen.StringDecoder.decode(new byte[]{}, "") + responseCode);
    }

    @Override
    public void onPurchaseUpdated(Purchase purchaseReceipt) {
        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + purchaseReceipt.getSku());

        DebugLog.d(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + purchaseReceipt.toString());

        if (TextUtils.isEmpty(purchaseReceipt.getSku())) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        if (billingHelper.isPurchaseVerified(purchaseReceipt) && subsSkuSet.contains(purchaseReceipt.getSku())) {
            Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));

            ValueStore.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), 1, true);

            // The purchase JSON is passed on with the package name added.
            String json = "";
            try {
                JSONObject js = new JSONObject(purchaseReceipt.getOriginalJson());
                js.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), BillingBridge.context.getPackageName());
                json = js.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BillingBridge.callback.onPurchaseJson(json);
        } else if (billingHelper.isPurchaseVerified(purchaseReceipt) && inAppSkuSet.contains(purchaseReceipt.getSku())) {
            Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            ValueStore.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), 1, true);
            BillingBridge.callback.onPurchased(purchaseReceipt.getOriginalJson(), purchaseReceipt.getSignature());
        }
    }

    @Override
    public void onSetupFinished() {
    }

    @Override
    public void onError(int errorCode) {
        BillingBridge.callback.onBillingError(errorCode);
    }

    public void queryPurchases() {
        if (billingHelper != null && billingHelper.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingHelper.queryPurchases(jalroRen.StringDecoder.decode(new byte[]{}, ""));
            billingHelper.queryPurchases(jalroRen.StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public void init(Activity activity) {
        billingHelper = new BillingHelper(activity, this);
    }

    public void onResume(Activity activity) {
    }

    public void release(Activity activity) {
        if (billingHelper != null) {
            billingHelper.destroy();
            billingHelper = null;
        }
    }

    public boolean hasPurchase(String pid) {
        return billingHelper != null && billingHelper.hasPurchase(pid);
    }
}
