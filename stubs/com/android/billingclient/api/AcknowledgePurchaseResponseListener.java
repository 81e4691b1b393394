// Stand-in for Google Play Billing (com.android.billingclient.api): answer of an acknowledge call.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
