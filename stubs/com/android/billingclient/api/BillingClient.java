// Stand-in for Google Play Billing (com.android.billingclient.api): the client of a local store. The store
// holds the SKUs a test puts in (putSku) and answers unpaid: details for those SKUs, a flow the user leaves
// without paying, no purchase. Only pay(), a test's own call, makes a purchase. Answers come on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import org.json.JSONObject;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_NOT_OWNED = 8;
    }

    private static final Map<String, SkuDetails> SKUS = new LinkedHashMap<>();
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();
    private static final List<Purchase> HISTORY = new ArrayList<>();
    private static final List<BillingClient> CONNECTED = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** The store holds this product (a test's setup). */
    public static void putSku(SkuDetails details) {
        SKUS.put(details.getSku(), details);
    }

    /** Empties the store: no products, no purchases. */
    public static void reset() {
        SKUS.clear();
        OWNED.clear();
        HISTORY.clear();
    }

    /**
     * The user pays for a held SKU: a test's own call, the only way a purchase is made. The purchase JSON is
     * signed by the signer and delivered to every connected client's listener.
     */
    public static Purchase pay(String sku, String orderId, Function<String, String> signer) throws Exception {
        if (!SKUS.containsKey(sku) || CONNECTED.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject()
                .put("orderId", orderId)
                .put("packageName", CONNECTED.get(0).context.getPackageName())
                .put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                .put("purchaseToken", UUID.randomUUID().toString())
                .put("acknowledged", false);
        String text = json.toString();
        final Purchase purchase = new Purchase(text, signer.apply(text));
        OWNED.put(purchase.getPurchaseToken(), purchase);
        HISTORY.add(purchase);
        for (final BillingClient client : new ArrayList<>(CONNECTED)) {
            final List<Purchase> list = new ArrayList<>();
            list.add(purchase);
            client.handler.post(() -> client.listener.onPurchasesUpdated(result(BillingResponseCode.OK), list));
        }
        return purchase;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static boolean ofType(Purchase purchase, String type) {
        SkuDetails details = SKUS.get(purchase.getSku());
        return details != null && details.getType().equals(type);
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        if (!CONNECTED.contains(this)) {
            CONNECTED.add(this);
        }
        handler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
        CONNECTED.remove(this);
    }

    public boolean isReady() {
        return ready;
    }

    public BillingResult isFeatureSupported(String feature) {
        // Answers OK for any feature, where the library reports FEATURE_NOT_SUPPORTED for features
        // the device's Play Store lacks.
        return result(BillingResponseCode.OK);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener callback) {
        final List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            SkuDetails details = SKUS.get(sku);
            if (details != null && details.getType().equals(params.type)) {
                found.add(details);
            }
        }
        handler.post(() -> callback.onSkuDetailsResponse(result(BillingResponseCode.OK), found));
    }

    /** Shows the purchase flow; the user leaves it without paying. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        if (params.skuDetails == null || !SKUS.containsKey(params.skuDetails.getSku())) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE);
        }
        handler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener callback) {
        // The token is only looked up: the stored purchase keeps acknowledged false, where the
        // library's later queries show it acknowledged, and readiness is not checked, where the
        // library answers SERVICE_DISCONNECTED.
        final int code = OWNED.containsKey(params.purchaseToken) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        handler.post(() -> callback.onAcknowledgePurchaseResponse(result(code)));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener callback) {
        final int code = OWNED.remove(params.purchaseToken) != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        handler.post(() -> callback.onConsumeResponse(result(code), params.purchaseToken));
    }

    public Purchase.PurchasesResult queryPurchases(String type) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : OWNED.values()) {
            if (ofType(purchase, type)) {
                list.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), list);
    }

    public void queryPurchaseHistoryAsync(String type, final PurchaseHistoryResponseListener callback) {
        final List<PurchaseHistoryRecord> records = new ArrayList<>();
        // Every payment stays listed, consumed or not, where the library's history gives only the
        // latest purchase of each SKU.
        for (Purchase purchase : HISTORY) {
            if (ofType(purchase, type)) {
                records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
            }
        }
        handler.post(() -> callback.onPurchaseHistoryResponse(result(BillingResponseCode.OK), records));
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            // Does nothing, and build() takes a client without this call or without a listener,
            // where the library's build throws in both cases.
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
