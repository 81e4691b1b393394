// Stand-in for Google Play Billing (com.android.billingclient.api): a product's details, read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String json;
    private final JSONObject parsed;

    /**
     * Accepts JSON without a productId; Play Billing's constructor throws for an empty SKU.
     */
    public SkuDetails(String jsonSkuDetails) throws JSONException {
        json = jsonSkuDetails;
        parsed = new JSONObject(jsonSkuDetails);
    }

    public String getOriginalJson() {
        return json;
    }

    public String getSku() {
        return parsed.optString("productId");
    }

    public String getType() {
        return parsed.optString("type");
    }

    public String getPrice() {
        return parsed.optString("price");
    }

    public String getOriginalPrice() {
        return parsed.optString("original_price", getPrice());
    }

    public long getPriceAmountMicros() {
        return parsed.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return parsed.optString("price_currency_code");
    }

    public String getTitle() {
        return parsed.optString("title");
    }

    public String getDescription() {
        return parsed.optString("description");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + json;
    }
}
