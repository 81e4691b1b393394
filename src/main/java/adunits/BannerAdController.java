package adunits;

import android.app.Activity;
import android.view.ViewGroup;

import valneTix.AdType;

/**
 * The banner slot. No banner ad unit reaches the app (the ad config sets only the interstitial and
 * rewarded units), so a show reports that no banner loaded.
 */
public class BannerAdController {
    private static final BannerAdController INSTANCE = new BannerAdController();
    private BannerAdListener listener;

    public static BannerAdController getInstance() {
        return INSTANCE;
    }

    public BannerAdController setBannerListener(BannerAdListener listener) {
        this.listener = listener;
        return this;
    }

    public void init(Activity activity, ViewGroup container) {
    }

    public void showBannerAd(int position) {
        if (listener != null) {
            listener.onAdLoadFailed(AdType.BANNER);
        }
    }

    public void destroyBanner() {
    }
}
