/*
 * Coordinates banner, interstitial and rewarded ads through one shared instance, relaying
 * mediation and controller events to app listeners and to Tracker. init starts the mediation layer
 * and registers the callbacks that log events and forward them to the listener fields, which are
 * read only when an event fires, so listeners may be set before or after init. The three handle
 * methods apply remote JSON priority settings, each at most once after a non-empty array succeeds.
 * A rewarded show falls back to an interstitial when no rewarded video is ready, and
 * pendingInterstitial lets that interstitial's close grant the reward.
 */
package ads;

import adunits.BannerAdController;
import adunits.BannerAdListener;
import adunits.InterstitialAdController;
import adunits.RewardedAdController;

import tracking.Tracker;

import callbacks.InterstitialAdCallback;
import callbacks.InterstitialAdInfo;
import callbacks.RewardedAdCallback;
import callbacks.RewardedAdInfo;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.appsflyer.LogUtil;
import com.appsflyer.MediationStarter;
import com.appsflyer.ad.mediation.misc.MediationMiscSdk;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告管理类
 */
public class AdManager {
    /**
     * Tag for every Log and LogUtil call in this class; it is static, so it is resolved once when
     * the class loads.
     */
    private static String TAG = jalroRen.StringDecoder.decode(new byte[]{}, "");

    /**
     * Created eagerly at class load; with the private constructor, getInstance always returns this
     * single object, so all flags and listeners are shared app-wide.
     */
    private static final AdManager INSTANCE = new AdManager();
    /**
     * Set only after a non-empty array is applied in handleSdkPriority; once true, later calls
     * return before parsing.
     */
    private boolean sdkPriorityApplied = false;
    /**
     * Set only after handleIconAdConfig applies a non-empty array; blocks any later icon config.
     */
    private boolean iconAdConfigApplied = false;
    /**
     * Set only after handleInterstitialPriority applies a non-empty primary array; blocks later
     * calls.
     */
    private boolean interstitialPriorityApplied = false;
    /**
     * True while an interstitial is shown in place of a missing rewarded video; the interstitial
     * callbacks read it to decide whether to log and grant a reward.
     */
    private boolean pendingInterstitial = false;
    /**
     * The three listener fields may stay null; every callback checks for null before forwarding.
     */
    private listeners.AdListener bannerListener = null;
    private listeners.AdListener interstitialListener = null;
    private listeners.AdListener rewardedListener = null;
    /**
     * Epoch milliseconds of the last interstitial show or close; 0 until the first one.
     */
    private long lastInterstitialShownTime = 0L;

    private AdManager() {

    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setBannerListener(listeners.AdListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void setInterstitialListener(listeners.AdListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    public void setRewardedListener(listeners.AdListener rewardedListener) {
        this.rewardedListener = rewardedListener;
    }

    /**
     * Builds an inner object holding the event type plus each optional field only when
     * TextUtils.isEmpty is false (null and "" are both skipped), nests it in an outer object and
     * sends it to Tracker.logJson. For example logRequest("main") passes null format and platform,
     * so the inner object gets only the type and the unit id. Any exception is printed and
     * swallowed, so tracking never interrupts the ad flow.
     */
    private void logEvent(String adEventType, String adFormat, String platform, String adUnitId) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject eventValues = new JSONObject();

            eventValues.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), adEventType);
            if (!TextUtils.isEmpty(adFormat)) {
                eventValues.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), adFormat);
            }
            if (!TextUtils.isEmpty(platform)) {
                eventValues.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), platform);
            }
            if (!TextUtils.isEmpty(adUnitId)) {
                eventValues.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), adUnitId);
            }

            // The outer object carries a fixed key and value pair alongside the nested event
            // values.
            jsonObject.put(jalroRen.StringDecoder.decode(new byte[]{}, ""),
                    jalroRen.StringDecoder.decode(new byte[]{}, ""));
            jsonObject.put(jalroRen.StringDecoder.decode(new byte[]{}, ""),
                    eventValues);
            Tracker.logJson(jalroRen.StringDecoder.decode(new byte[]{}, ""), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early on null or empty input or once applied, then parses the JSON. Nothing happens
     * unless the mediation priority switch is on and both keys are present. The first array goes
     * to MediationManager and sets the applied flag; the second goes to MediationMiscSdk without
     * touching the flag, so it can be applied again on later calls while the first stays empty.
     * Parse errors are ignored silently.
     */
    public void handleSdkPriority(String contentJson) {
        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        LogUtil.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + contentJson);
        if (TextUtils.isEmpty(contentJson)) {
            return;
        }

        if (sdkPriorityApplied) {
            return;
        }

        try {
            JSONObject content = new JSONObject(contentJson);
            // The switch is checked on each call, so a call made while it is off leaves the flag
            // false and a later call can still apply.
            if (com.appsflyer.SdkSwitches.isMediationPriorityEnabled()) {
                if (content.has(jalroRen.StringDecoder.decode(new byte[]{}, ""))
                        && content.has(jalroRen.StringDecoder.decode(new byte[]{}, ""))) {
                    JSONArray sdkPriority = content.optJSONArray(jalroRen.StringDecoder.decode(new byte[]{}, ""));
                    JSONArray lionSdkPriority = content.optJSONArray(jalroRen.StringDecoder.decode(new byte[]{}, ""));
                    if (sdkPriority != null && sdkPriority.length() > 0) {
                        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
                        MediationManager.getInstance().setSdkPriority(sdkPriority);
                        sdkPriorityApplied = true;
                    }

                    if (lionSdkPriority != null && lionSdkPriority.length() > 0) {
                        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
                        MediationMiscSdk.setSdkPriority(lionSdkPriority);
                    }
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Same pattern as handleSdkPriority for interstitial order: both keys must exist, only a
     * non-empty primary array sets the flag, and the secondary array goes to MediationMiscSdk on
     * every call until then.
     */
    public void handleInterstitialPriority(String contentJson) {
        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        LogUtil.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + contentJson);
        if (TextUtils.isEmpty(contentJson)) {
            return;
        }

        if (interstitialPriorityApplied) {
            return;
        }

        try {
            JSONObject content = new JSONObject(contentJson);
            if (com.appsflyer.SdkSwitches.isMediationPriorityEnabled()) {
                if (content.has(jalroRen.StringDecoder.decode(new byte[]{},
                        ""))
                        && content.has(jalroRen.StringDecoder.decode(new byte[]{},
                        ""))) {
                    JSONArray interstitialPriority = content.optJSONArray(jalroRen.StringDecoder.decode(new byte[]{},
                            ""));
                    JSONArray lionInterstitialPriority = content.optJSONArray(jalroRen.StringDecoder.decode(new byte[]{},
                            ""));
                    if (interstitialPriority != null && interstitialPriority.length() > 0) {
                        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
                        MediationManager.getInstance().setAdsInterstitialPriority(interstitialPriority);
                        interstitialPriorityApplied = true;
                    }

                    if (lionInterstitialPriority != null && lionInterstitialPriority.length() > 0) {
                        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
                        MediationMiscSdk.setAdsInterstitialPriority(lionInterstitialPriority);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Needs only one key; a non-empty array is passed to MediationMiscSdk.setIconAdConfig and
     * locks further calls. An empty array or a missing key leaves the flag false so a later call
     * can retry.
     */
    public void handleIconAdConfig(String contentJson) {
        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        LogUtil.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + contentJson);
        if (TextUtils.isEmpty(contentJson)) {
            return;
        }

        if (iconAdConfigApplied) {
            return;
        }

        try {
            JSONObject content = new JSONObject(contentJson);
            if (com.appsflyer.SdkSwitches.isMediationPriorityEnabled()) {
                if (content.has(jalroRen.StringDecoder.decode(new byte[]{}, ""))) {
                    JSONArray sdkPriority = content.optJSONArray(jalroRen.StringDecoder.decode(new byte[]{}, ""));
                    if (sdkPriority != null && sdkPriority.length() > 0) {
                        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
                        MediationMiscSdk.setIconAdConfig(sdkPriority);
                        iconAdConfigApplied = true;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Starts mediation before initializing the rewarded, interstitial and banner controllers; the
     * MediationManager callbacks this class relies on are registered only in these steps, so
     * events reach listeners only after init.
     */
    public void init(Activity activity, ViewGroup adViewContainer) {
        MediationStarter.start(activity);
        initRewarded(activity);
        initInterstitial(activity);
        initBanner(activity, adViewContainer);
    }

    /**
     * Counts an interstitial as available too, matching the fallback in showRewardedVideo.
     */
    public boolean hasRewardedVideo(String location) {
        return MediationManager.getInstance().hasRewardedVideo(location) || hasInterstitialAd(location);
    }

    /**
     * Logs only the event type and the location as unit id; format and platform are omitted.
     */
    public void logRequest(String location) {
        logEvent(jalroRen.StringDecoder.decode(new byte[]{}, ""), null, null, location);
    }

    public void logResponse(String location) {
        logEvent(jalroRen.StringDecoder.decode(new byte[]{}, ""), null, null, location);
    }

    /**
     * Same fallback as showRewardedVideo but logs no show event first.
     */
    public void showRewardedOrInterstitial(String location) {
        if (MediationManager.getInstance().hasRewardedVideo(location)) {
            MediationManager.getInstance().showRewardedVideo(location);
        } else {
            // Set before showing so onInterstitialAdShowed already sees it.
            pendingInterstitial = true;
            MediationManager.getInstance().showInterstitialAd(location);
        }
    }


    /**
     * Logs the show request, then shows a rewarded video or, when none is ready, an interstitial
     * flagged as a reward fallback.
     */
    public void showRewardedVideo(String location) {
        logEvent(jalroRen.StringDecoder.decode(new byte[]{}, ""), null, null, location);
        if (MediationManager.getInstance().hasRewardedVideo(location)) {
            MediationManager.getInstance().showRewardedVideo(location);
        } else {
            pendingInterstitial = true;
            MediationManager.getInstance().showInterstitialAd(location);
        }
    }

    public boolean hasInterstitialAd(String location) {
        return MediationManager.getInstance().hasInterstitialAd(location);
    }

    /**
     * Clears the fallback flag so a directly requested interstitial is neither logged by the
     * callbacks nor reported to the rewarded listener.
     */
    public void showInterstitialAd(String location) {
        pendingInterstitial = false;

        MediationManager.getInstance().showInterstitialAd(location);
    }

    public void showBannerAd(int position) {
        BannerAdController.getInstance().showBannerAd(position);
    }

    public void destroyBanner() {
        BannerAdController.getInstance().destroyBanner();
    }

    public long getLastInterstitialShownTime() {
        return lastInterstitialShownTime;
    }

    /**
     * new Date().getTime() gives the current epoch milliseconds; called on both show and close.
     */
    private void updateLastInterstitialShownTime() {
        lastInterstitialShownTime = new Date().getTime();
    }

    /**
     * Initializes the rewarded controller, then registers a callback that logs show and completion
     * events and forwards all four events to rewardedListener by location.
     */
    private void initRewarded(Activity activity) {
        RewardedAdController.getInstance().init(activity);
        MediationManager.getInstance().setRewardedAdCallback(new RewardedAdCallback() {
            @Override
            public void onRewardedAdShowed(RewardedAdInfo rewardedAd) {
                logEvent(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""), rewardedAd.getNetwork(), rewardedAd.getLocation());
                if (rewardedListener != null) {
                    rewardedListener.onAdShown(rewardedAd.getLocation());
                }
            }

            @Override
            public void onRewardedAdCompleted(RewardedAdInfo rewardedAd) {
                logEvent(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""), rewardedAd.getNetwork(), rewardedAd.getLocation());
                if (rewardedListener != null) {
                    rewardedListener.onAdRewarded(rewardedAd.getLocation());
                }
            }

            @Override
            public void onRewardedAdClick(RewardedAdInfo rewardedAd) {
                if (rewardedListener != null) {
                    rewardedListener.onAdClicked(rewardedAd.getLocation());
                }
            }

            @Override
            public void onRewardedAdClosed(RewardedAdInfo rewardedAd) {
                if (rewardedListener != null) {
                    rewardedListener.onAdClosed(rewardedAd.getLocation());
                }
                // After the app listener, InterstitialAdController is told the rewarded ad closed.
                InterstitialAdController.getInstance().notifyRewardedAdClosed();
            }
        });
    }


    /**
     * Initializes the interstitial controller and registers a callback whose show and close
     * handlers behave differently when pendingInterstitial marks a reward fallback.
     */
    private void initInterstitial(Activity activity) {
        InterstitialAdController.getInstance().init(activity);
        MediationManager.getInstance().setInterstitialAdCallback(new InterstitialAdCallback() {
            @Override
            public void onInterstitialAdShowed(InterstitialAdInfo interstitialAd) {
                // Only a fallback interstitial is logged; the interstitial listener is notified
                // either way.
                if (pendingInterstitial) {
                    logEvent(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""), interstitialAd.getNetwork(), interstitialAd.getLocation());
                }

                if (interstitialListener != null) {
                    interstitialListener.onAdShown(interstitialAd.getLocation());
                }

                updateLastInterstitialShownTime();
            }

            @Override
            public void onInterstitialAdClick(InterstitialAdInfo interstitialAd) {
                if (interstitialListener != null) {
                    interstitialListener.onAdClicked(interstitialAd.getLocation());
                }
            }

            @Override
            public void onInterstitialAdClosed(InterstitialAdInfo interstitialAd) {
                // A fallback interstitial counts as a completed reward: it is logged and
                // rewardedListener gets onAdRewarded then onAdClosed, before interstitialListener
                // gets onAdClosed. The flag is not reset here; only showInterstitialAd clears it.
                if (pendingInterstitial) {
                    logEvent(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""), interstitialAd.getNetwork(), interstitialAd.getLocation());
                    if (rewardedListener != null) {
                        rewardedListener.onAdRewarded(interstitialAd.getLocation());
                        rewardedListener.onAdClosed(interstitialAd.getLocation());
                    }
                }

                if (interstitialListener != null) {
                    interstitialListener.onAdClosed(interstitialAd.getLocation());
                }

                // Updating on close too means the stored time reflects when the ad ended, not only
                // when it appeared.
                updateLastInterstitialShownTime();
            }
        });
    }

    /**
     * Each banner event is passed unchanged to bannerListener when set. The listener is attached
     * before init is called on the object setBannerListener returns, so it is in place when the
     * banner initializes.
     */
    private void initBanner(Activity activity, ViewGroup adViewContainer) {
        BannerAdController.getInstance().setBannerListener(new BannerAdListener() {
            @Override
            public void onAdLoaded(String adType) {
                if (bannerListener != null) {
                    bannerListener.onAdLoaded(adType);
                }
            }

            @Override
            public void onAdLoadFailed(String adType) {
                if (bannerListener != null) {
                    bannerListener.onAdLoadFailed(adType);
                }
            }

            @Override
            public void onAdShown(String adType) {
                if (bannerListener != null) {
                    bannerListener.onAdShown(adType);
                }
            }

            @Override
            public void onAdClicked(String adType) {
                if (bannerListener != null) {
                    bannerListener.onAdClicked(adType);
                }
            }

            @Override
            public void onAdRewarded(String adType) {
                if (bannerListener != null) {
                    bannerListener.onAdRewarded(adType);
                }
            }

            @Override
            public void onAdClosed(String adType) {
                if (bannerListener != null) {
                    bannerListener.onAdClosed(adType);
                }
            }
        }).init(activity, adViewContainer);
    }
}
