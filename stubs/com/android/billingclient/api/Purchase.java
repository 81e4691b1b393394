// Stand-in for Google Play Billing (com.android.billingclient.api): a purchase, read from its JSON, with its signature.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String json;
    private final String signature;
    private final JSONObject parsed;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.json = jsonPurchaseInfo;
        this.signature = signature;
        this.parsed = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return json;
    }

    public String getSignature() {
        return signature;
    }

    public String getSku() {
        return parsed.optString("productId");
    }

    public String getOrderId() {
        return parsed.optString("orderId");
    }

    public String getPurchaseToken() {
        return parsed.optString("purchaseToken");
    }

    public long getPurchaseTime() {
        return parsed.optLong("purchaseTime");
    }

    /**
     * Returns the JSON value as is, with 0 when it is absent; Play Billing maps a JSON 4 to
     * PENDING and any other value to PURCHASED.
     */
    public int getPurchaseState() {
        return parsed.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public boolean isAcknowledged() {
        return parsed.optBoolean("acknowledged");
    }

    public boolean isAutoRenewing() {
        return parsed.optBoolean("autoRenewing");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Purchase && json.equals(((Purchase) o).json);
    }

    @Override
    public int hashCode() {
        return json.hashCode();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + json;
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
