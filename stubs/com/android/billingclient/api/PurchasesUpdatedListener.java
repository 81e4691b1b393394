// Stand-in for Google Play Billing (com.android.billingclient.api): told of the purchases a flow (or the user) made.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
