/*
 * Sends named events and purchases to Firebase Analytics, merging a shared map of extra values
 * from addAdditionalData into each one. The map is guarded by its own lock. Every extra value is
 * written as a string, so numbers arrive as text.
 */
package com.appsflyer;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/** Attribution events: hands events, purchases and the additional data map on to Firebase Analytics. */
public class AttributionEvents {
    /**
     * This map only grows, because entries are never removed. A later put with the same key
     * replaces the earlier value.
     */
    private static final Map<String, Object> additionalData = new HashMap<>();

    /** Additional data sent with every attribution event. */
    public static void addAdditionalData(Map<String, ?> data) {
        synchronized (additionalData) {
            additionalData.putAll(data);
        }
    }

    /** Purchase event with its revenue, currency and order id. */
    public static void logPurchase(String event, double amount, String currency, String orderId) {
        Bundle params = new Bundle();
        params.putDouble("value", amount);
        params.putString("currency", currency);
        params.putString("transaction_id", orderId);
        log(event, params);
    }

    /** The stored user id (tracking.Tracker.getUid()). */
    public static String getUid() {
        return tracking.Tracker.getUid();
    }

    public static void logEvent(String event) {
        log(event, new Bundle());
    }

    private static void log(String event, Bundle params) {
        // Without a context, because AppContextHolder.init has not run, the event is dropped
        // rather than queued.
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        synchronized (additionalData) {
            // Extras are written after the caller's params, so an extra keyed value, currency or
            // transaction_id overwrites the purchase field of the same name.
            for (Map.Entry<String, Object> entry : additionalData.entrySet()) {
                params.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }
}
