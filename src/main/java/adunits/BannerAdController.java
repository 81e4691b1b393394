/*
 * Singleton that owns at most one MAX banner view. init stores the container, and setAdUnitId
 * comes from the ad config. showBannerAd replaces any current banner with a new view placed by
 * gravity and starts its load. destroyBanner removes it and reports it closed. Load and click
 * results reach the optional BannerAdListener as BANNER events.
 */
package adunits;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import valneTix.AdType;

/**
 * The banner slot: a MAX banner view of the ad config's banner unit, put into the container with the
 * position as its gravity. Without a banner unit a show reports that no banner loaded.
 */
public class BannerAdController {
    private static final BannerAdController INSTANCE = new BannerAdController();
    private BannerAdListener listener;
    /**
     * Set only by init; showBannerAd with a unit id and destroyBanner with a live banner both use
     * it, so init must come first.
     */
    private ViewGroup container;
    /**
     * Starts empty, so until the ad config names a banner unit every show fails at once.
     */
    private String adUnitId = "";
    private MaxAdView adView;

    public static BannerAdController getInstance() {
        return INSTANCE;
    }

    public BannerAdController setBannerListener(BannerAdListener listener) {
        this.listener = listener;
        return this;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void init(Activity activity, ViewGroup container) {
        this.container = container;
    }

    public void showBannerAd(int position) {
        // An empty or null unit reports a load failure to the listener without creating a view.
        if (TextUtils.isEmpty(adUnitId)) {
            if (listener != null) {
                listener.onAdLoadFailed(AdType.BANNER);
            }
            return;
        }
        // Any current banner is removed first, which also reports onAdClosed for it, so only one
        // banner is ever attached.
        destroyBanner();
        adView = new MaxAdView(adUnitId, container.getContext());
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) {
                    listener.onAdLoaded(AdType.BANNER);
                    // A successful load is reported both as loaded and as shown, since the view is
                    // already in the container when it loads.
                    listener.onAdShown(AdType.BANNER);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (listener != null) {
                    listener.onAdLoadFailed(AdType.BANNER);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked(AdType.BANNER);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }
        });
        // position is used as the FrameLayout gravity, so a value such as Gravity.BOTTOM puts the
        // full-width banner at the bottom of the container.
        container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, position));
        adView.loadAd();
    }

    public void destroyBanner() {
        if (adView == null) {
            return;
        }
        // The view is taken out of the container before it is destroyed, and the field is cleared
        // so a second call returns early.
        container.removeView(adView);
        adView.destroy();
        adView = null;
        if (listener != null) {
            // Closed is reported only when a banner existed.
            listener.onAdClosed(AdType.BANNER);
        }
    }
}
