/*
 * Turns a MAX ad event into one ad log call; the ad unit id goes in twice and several fields are
 * left empty.
 */
package valneTix;

import com.applovin.mediation.MaxAd;

import tracking.Tracker;

public class Utils {
    /** Logs a MAX ad event (adType and event are AdType's names) through the app's ad-event log. */
    public static void logEvent(String adType, String event, MaxAd ad) {
        Tracker.logAd(adType, event, ad.getAdUnitId(), ad.getPlacement(), "", ad.getRevenue(), "", "", "", ad.getAdUnitId());
    }
}
