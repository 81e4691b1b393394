/*
 * Base for interstitial placements. Stored daily counts are keyed by a class-wide prefix plus the
 * placement id. canShowAd combines the subclass's readiness check with BaseAd's limit check.
 */
package ads;

import android.content.Context;

import jalroRen.StringDecoder;

public abstract class InterstitialAd extends BaseAd{
    private InterstitialAdListener listener;
    private static String keyPrefix = StringDecoder.decode(new byte[]{}, "");

    @Override
    String getStorageKey() {
        return keyPrefix + placementId;
    }

    public InterstitialAdListener getListener() {
        return listener;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Both conditions must hold. Every call also writes a verbose log line through isLimited.
     */
    public boolean canShowAd() {
        return isAdReady() && !isLimited();
    }

    public abstract boolean isAdReady();
    public abstract void showAd(String placementId);

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
        setAdType(StringDecoder.decode(new byte[]{}, ""));
    }
}
