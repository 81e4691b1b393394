/*
 * Base for rewarded video placements. It keys stored counts the same way InterstitialAd does, but
 * with its own prefix. canShowAd requires isVideoReady and no reached limit. getListener and
 * getAdListener return the same field.
 */
package ads;

import android.content.Context;

import jalroRen.StringDecoder;

public abstract class RewardedAd extends BaseAd {
    private RewardedAdListener listener;
    private static String keyPrefix = StringDecoder.decode(new byte[]{}, "");

    @Override
    String getStorageKey() {
        return keyPrefix + placementId;
    }

    public RewardedAd(Context context, String placementId) {
        super(context, placementId);
        setAdType(StringDecoder.decode(new byte[]{}, ""));
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public RewardedAdListener getListener() {
        return listener;
    }

    public RewardedAdListener getAdListener() {
        return listener;
    }

    public boolean canShowAd() {
        return isVideoReady() && !isLimited();
    }

    public abstract boolean isVideoReady();
    /**
     * Takes a scene string, whereas InterstitialAd.showAd takes a placement id.
     */
    public abstract void showVideoAd(String scene);
}
