/*
 * Singleton that keeps one list of rewarded ads and one of interstitial ads, each sorted by its
 * own network priority. Ads are registered through the add methods, which attach an internal
 * listener. That listener turns each ad event into an info object of network and scene for the
 * game's callback. The has and show methods pick the first ad in list order whose canShowAd is
 * true.
 */
package ads;

import callbacks.InterstitialAdCallback;
import callbacks.InterstitialAdInfo;
import callbacks.RewardedAdCallback;
import callbacks.RewardedAdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/** Holds each network's rewarded and interstitial ad in priority order and shows the first that can show. */
public class MediationManager {
    private static final MediationManager INSTANCE = new MediationManager();
    private final List<RewardedAd> rewardedAds = new ArrayList<>();
    private final List<InterstitialAd> interstitialAds = new ArrayList<>();
    /**
     * The priority lists start empty, so until a priority is set every ad ranks equal and keeps
     * its registration order.
     */
    private List<String> sdkPriority = new ArrayList<>();
    private List<String> interstitialPriority = new ArrayList<>();
    /**
     * Either game callback may be null; the internal listeners then drop the event.
     */
    private RewardedAdCallback rewardedAdCallback;
    private InterstitialAdCallback interstitialAdCallback;

    /**
     * Shared by every registered rewarded ad, so an event carries the ad itself and info is built
     * from that ad's network and scene at that moment.
     */
    private final RewardedAdListener rewardedAdListener = new RewardedAdListener() {
        @Override
        public void onRewardedAdClick(RewardedAd ad) {
            if (rewardedAdCallback != null) rewardedAdCallback.onRewardedAdClick(info(ad));
        }

        @Override
        public void onRewardedAdShowed(RewardedAd ad) {
            if (rewardedAdCallback != null) rewardedAdCallback.onRewardedAdShowed(info(ad));
        }

        @Override
        public void onRewardedAdClosed(RewardedAd ad) {
            if (rewardedAdCallback != null) rewardedAdCallback.onRewardedAdClosed(info(ad));
        }

        @Override
        public void onRewardedAdCompleted(RewardedAd ad) {
            if (rewardedAdCallback != null) rewardedAdCallback.onRewardedAdCompleted(info(ad));
        }
    };

    private final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialAdClick(InterstitialAd ad) {
            if (interstitialAdCallback != null) interstitialAdCallback.onInterstitialAdClick(info(ad));
        }

        @Override
        public void onInterstitialAdShowed(InterstitialAd ad) {
            if (interstitialAdCallback != null) interstitialAdCallback.onInterstitialAdShowed(info(ad));
        }

        @Override
        public void onInterstitialAdClosed(InterstitialAd ad) {
            if (interstitialAdCallback != null) interstitialAdCallback.onInterstitialAdClosed(info(ad));
        }
    };

    private MediationManager() {
    }

    public static MediationManager getInstance() {
        return INSTANCE;
    }

    public void addRewardedAd(RewardedAd ad) {
        // The listener is attached before the ad joins the list, so its events are relayed from
        // then on.
        ad.setListener(rewardedAdListener);
        rewardedAds.add(ad);
        // The list is re-sorted on every add, so a late-registered network still takes its place
        // by priority.
        sortByPriority(rewardedAds, sdkPriority);
    }

    public void addInterstitialAd(InterstitialAd ad) {
        ad.setListener(interstitialAdListener);
        interstitialAds.add(ad);
        sortByPriority(interstitialAds, interstitialPriority);
    }

    public void setRewardedAdCallback(RewardedAdCallback callback) {
        this.rewardedAdCallback = callback;
    }

    public void setInterstitialAdCallback(InterstitialAdCallback callback) {
        this.interstitialAdCallback = callback;
    }

    /** Network names, first tried first. */
    public void setSdkPriority(JSONArray priority) {
        // The current ads are re-sorted at once, so the new order applies to the next has or show
        // call.
        sdkPriority = toList(priority);
        sortByPriority(rewardedAds, sdkPriority);
    }

    public void setAdsInterstitialPriority(JSONArray priority) {
        interstitialPriority = toList(priority);
        sortByPriority(interstitialAds, interstitialPriority);
    }

    /**
     * The answer comes from the same scan that showRewardedVideo uses, so a true result means that
     * call will pick an ad, as long as canShowAd does not change in between.
     */
    public boolean hasRewardedVideo(String location) {
        return readyRewardedAd() != null;
    }

    public void showRewardedVideo(String location) {
        RewardedAd ad = readyRewardedAd();
        if (ad != null) {
            // When no ad can show, nothing happens and no callback fires.
            ad.showVideoAd(location);
        }
    }

    public boolean hasInterstitialAd(String location) {
        return readyInterstitialAd() != null;
    }

    public void showInterstitialAd(String location) {
        InterstitialAd ad = readyInterstitialAd();
        if (ad != null) {
            ad.showAd(location);
        }
    }

    /**
     * Linear scan in priority order; the first ad whose canShowAd is true wins even when a later
     * one is also ready.
     */
    private RewardedAd readyRewardedAd() {
        for (RewardedAd ad : rewardedAds) {
            if (ad.canShowAd()) return ad;
        }
        return null;
    }

    private InterstitialAd readyInterstitialAd() {
        for (InterstitialAd ad : interstitialAds) {
            if (ad.canShowAd()) return ad;
        }
        return null;
    }

    private static RewardedAdInfo info(RewardedAd ad) {
        return new RewardedAdInfo(ad.getNetwork(), ad.getScene());
    }

    private static InterstitialAdInfo info(InterstitialAd ad) {
        return new InterstitialAdInfo(ad.getNetwork(), ad.getScene());
    }

    /**
     * optString turns non-string entries into their string form, and turns a null entry into an
     * empty string.
     */
    private static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** Listed networks in the listed order, then the others as they were (a stable sort). */
    private static void sortByPriority(List<? extends BaseAd> ads, List<String> priority) {
        // Collections.sort is stable. For example, with priority [max, admob] and ads admob,
        // other, max, the ranks are 1, 2 and 0, so the order becomes max, admob, other. Ads of
        // unlisted networks keep their relative order.
        Collections.sort(ads, (a, b) -> rank(priority, a) - rank(priority, b));
    }

    private static int rank(List<String> priority, BaseAd ad) {
        int index = priority.indexOf(ad.getNetwork());
        // An unlisted network ranks at priority.size(), after every listed one; with two listed
        // names it gets 2.
        return index < 0 ? priority.size() : index;
    }
}
