/*
 * Keeps one process-wide interstitial ad, loading it through a wrapper once an ad unit id and a
 * live Activity are available, and showing it on request. A listener installed at each load
 * forwards lifecycle events to the optional AdCallback, tagged with the static currentPlacement.
 * The same listener drives reloading: a closed ad triggers an immediate reload, while load or
 * display failures post a delayed retry with exponential backoff. The ad unit id must be set
 * before init, otherwise loading only logs and returns.
 */
package ZensaTia;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.Date;

public class InterstitialAdManager {
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    /**
     * Set only when a show is requested, so load events report the placement of the last shown ad,
     * or an empty string before any show.
     */
    public static String currentPlacement = "";
    /**
     * Epoch milliseconds of the last display or close; zero until an ad has been shown.
     */
    private long lastShownTime = 0;
    private static String TAG = jalroRen.StringDecoder.decode(new byte[0],"");
    private AdCallback callback = null;
    private valneTix.InterstitialAdWrapper interstitialAd;
    private String adUnitId = "";
    /**
     * Exponent for the backoff delay; cleared on a successful load, a display and a close.
     */
    private int retryCount = 0;

    /**
     * Posted by scheduleRetry; it reloads whichever wrapper is current at run time and does
     * nothing if none exists.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (interstitialAd != null) {
                interstitialAd.loadAd();
            }
        }
    };

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Requires setAdUnitId first; with no id, loading stops after logging.
     */
    public InterstitialAdManager init(Activity activity) {
        loadInterstitialAd(activity);
        return this;
    }

    public boolean hasInterstitialAd(String placement) {
        if (interstitialAd == null) {
            return false;
        }
        if (interstitialAd.isReady()) {
            return  true;
        } else {
            return  false;
        }

    }

    /**
     * Does nothing when no ad is ready; the placement is recorded before showing so the callbacks
     * that follow carry it.
     */
    public void showInterstitialAd(String placement) {
        if (hasInterstitialAd(placement)) {
            currentPlacement = placement;
            interstitialAd.showAd(placement);
        }
    }

    public long getLastShownTime() {
        return lastShownTime;
    }

    public void updateLastShownTime() {
        lastShownTime = new Date().getTime();
    }

    public InterstitialAdManager setCallback(AdCallback callback) {
        this.callback = callback;
        return this;
    }

    public InterstitialAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    /**
     * Ignores an empty id or one equal to the current id, so repeated calls do not reload; a new
     * id loads using the Activity held by ActivityHolder.
     */
    public InterstitialAdManager setAdUnitIdAndLoad(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.v(TAG, jalroRen.StringDecoder.decode(new byte[0],""));
            return this;
        }
        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            Log.v(TAG, jalroRen.StringDecoder.decode(new byte[0],""));
            return this;
        }
        this.adUnitId = adUnitId;
        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[0],""));
        loadInterstitialAd(zmZOp0A_resniper.ActivityHolder.getActivity());
        return this;
    }

    /**
     * Creates a fresh wrapper on every call, replacing the previous one, and starts its first
     * load; it returns early on an empty or rejected id or on a missing or finishing Activity.
     */
    private void loadInterstitialAd(Activity activity) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[0],""));
            return;
        }

        if (TextUtils.equals(adUnitId, jalroRen.StringDecoder.decode(new byte[0],""))) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[0],""));
            return;
        }
        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[0],""));
            return;
        }
        interstitialAd = new valneTix.InterstitialAdWrapper(adUnitId, activity);
        interstitialAd.setListener(new MaxAdListener() {

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                if (callback != null) {
                    callback.onAdLoaded(currentPlacement);
                }
                // A successful load ends the backoff sequence, so the next failure waits one
                // second again.
                resetRetryCount();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                Log.e(jalroRen.StringDecoder.decode(new byte[0],""), jalroRen.StringDecoder.decode(new byte[0],"") + maxError.getAdLoadFailureInfo());
                if (callback != null) {
                    callback.onAdLoadFailed(currentPlacement);
                }
                scheduleRetry();
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                Log.e(jalroRen.StringDecoder.decode(new byte[0],""), jalroRen.StringDecoder.decode(new byte[0],"") + maxError.getAdLoadFailureInfo());
                scheduleRetry();
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (callback != null) {
                    callback.onAdDisplayed(currentPlacement);
                }
                updateLastShownTime();
                resetRetryCount();
            }

            // Reloads right away so an ad is ready for the next show, then reports the close and
            // records the time.
            @Override
            public void onAdHidden(MaxAd maxAd) {
                resetRetryCount();
                if (interstitialAd != null) {
                    interstitialAd.loadAd();
                }
                if (callback != null) {
                    callback.onAdClosed(currentPlacement);
                }
                updateLastShownTime();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (callback != null) {
                    callback.onAdClicked(currentPlacement);
                }
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Delay is 2^retryCount seconds with the exponent capped at 9: counts 0, 1 and 2 give 1 s, 2 s
     * and 4 s, and any count of 9 or more gives 512 s.
     */
    private void scheduleRetry() {
        if (retryCount > 9) {
            retryCount = 9;
        }
        int delay = (int) Math.pow(2, retryCount) * 1000;
        zmZOp0A_resniper.ActivityHolder.getHandler().postDelayed(retryRunnable, delay);
        // The count rises after posting, so the first failure after a reset waits 1000 ms.
        retryCount = retryCount + 1;
    }

    private void resetRetryCount() {
        retryCount = 0;
    }
}
