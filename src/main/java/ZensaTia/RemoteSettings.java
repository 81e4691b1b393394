/*
 * Singleton that routes sections of the remote config, each given as a JSON string, to the parts
 * that use them. The event config goes to tracking.Tracker and the tracking config goes to the
 * revenue tracker. The ad config goes to the interstitial, rewarded and banner managers and to the
 * AdMob app-open manager.
 */
package ZensaTia;

import adunits.BannerAdController;

import com.appsflyer.ad.ctrl.admob.AdmobAppOpenAdManager;
import com.appsflyer.AppContextHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Hands the event, tracking and ad configs of the remote config on to the parts that use them. */
public class RemoteSettings {
    private static final String INTERSTITIAL = "interstitial";
    private static final String REWARDED = "rewarded";
    private static final String BANNER = "banner";
    private static final RemoteSettings INSTANCE = new RemoteSettings();

    public static RemoteSettings getInstance() {
        return INSTANCE;
    }

    public void setEventConfig(String json) {
        tracking.Tracker.setExtra(json);
    }

    public void setTrackingConfig(String json) {
        wellaLor.RevenueTracker.getInstance().setRevenueConfig(json);
    }

    /** The ad config names the MAX ad units ({"interstitial": id, "rewarded": id, "banner": id}) and the app-open unit. */
    public void setAdConfig(String json) {
        try {
            JSONObject config = new JSONObject(json);
            // optString gives an empty string for a missing key, so an absent unit is passed on as
            // empty and not null. For the banner this means a later showBannerAd reports a load
            // failure at once.
            InterstitialAdManager.getInstance().setAdUnitIdAndLoad(config.optString(INTERSTITIAL));
            RewardedAdManager.getInstance().setAdUnitIdAndLoad(config.optString(REWARDED));
            BannerAdController.getInstance().setAdUnitId(config.optString(BANNER));
            // Every key of the ad config, not just the three above, is copied as a string into the
            // map handed to the app-open manager.
            Map<String, String> units = new HashMap<>();
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                units.put(key, config.optString(key));
            }
            AdmobAppOpenAdManager.getInstance().init(AppContextHolder.getContext(), units);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
