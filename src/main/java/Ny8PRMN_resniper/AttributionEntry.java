/*
 * Static pass-throughs with no state. logAd forwards every ad parameter unchanged and in the same
 * order to tracking.Tracker.logAd. addAdditionalData hands one key and value to the attribution
 * SDK.
 */
package Ny8PRMN_resniper;

import java.util.Collections;

/** Attribution entry of the ad and referrer code: ad events go to tracking.Tracker, values to the attribution data. */
public class AttributionEntry {
    public static void logAd(String titleId, String bookId, String chapterId, String adType, String ecpm, double ecpmPrecision,
                             String platform, String ecpmCurrency, String adUnitId, String networkName) {
        tracking.Tracker.logAd(titleId, bookId, chapterId, adType, ecpm, ecpmPrecision, platform, ecpmCurrency, adUnitId, networkName);
    }

    /** Adds one value (e.g. the install referrer) to the data sent with every attribution event. */
    public static void addAdditionalData(String key, String value) {
        // Collections.singletonMap builds an immutable one-entry map, so each call adds exactly
        // one key and value pair.
        com.appsflyer.AttributionEvents.addAdditionalData(Collections.singletonMap(key, value));
    }
}
