/*
 * Tests AdManager, which routes show calls to the rewarded and interstitial managers and to
 * banners. It also tests MaxRewarded's show limits and the mediation order that a priority JSON
 * sets. Listener events are recorded as "kind event scene" strings in one list, so each test
 * checks which ad type answered and in what order. Ads post their results to the main looper, so
 * each step is followed by idle(). Preferences are reset before each test so that counts kept by
 * an earlier test do not carry over.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import IDaX7k8_resniper.ConfigResponse;
import SelleMex.RemoteConfigManager;
import ZensaTia.InterstitialAdManager;
import ZensaTia.RewardedAdManager;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxFullscreenAd;
import com.appsflyer.GsonProvider;
import com.appsflyer.plugin.cocos.v310.AppActivity;
import com.java.game.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        billing.TestPrefs.reset();
    }

    @Test
    public void showRewardedVideoShowsReadyRewardedElseInterstitialThenRewards() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        zmZOp0A_resniper.ActivityHolder.setActivity(activity);
        AdManager ads = AdManager.getInstance();
        ads.init(activity, new FrameLayout(activity));
        ads.setRewardedListener(recorder("rewarded"));
        ads.setInterstitialListener(recorder("interstitial"));
        RewardedAdManager.getInstance().setAdUnitIdAndLoad("ads-rewarded");
        InterstitialAdManager.getInstance().setAdUnitIdAndLoad("ads-interstitial");
        idle();

        ads.showRewardedVideo("shop");
        idle();
        assertEquals(Arrays.asList("rewarded shown shop", "rewarded rewarded shop", "rewarded closed shop"), heard);

        heard.clear();
        // With the rewarded unit failing, no rewarded ad is ready, so the next show falls back to
        // the interstitial. The rewarded listener still hears the reward and the close, after the
        // interstitial's shown and before its close.
        MaxFullscreenAd.setUnitFails("ads-rewarded-none", true);
        RewardedAdManager.getInstance().setAdUnitIdAndLoad("ads-rewarded-none");
        idle();
        ads.showRewardedVideo("exit");
        idle();
        assertEquals(Arrays.asList("interstitial shown exit", "rewarded rewarded exit", "rewarded closed exit",
                "interstitial closed exit"), heard);
    }

    @Test
    public void bannerOfTheConfiguredUnitIsInTheContentViewUntilDestroyedAndAFailingUnitReportsLoadFailed() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = Robolectric.buildActivity(AppActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get().findViewById(android.R.id.content);
        RemoteConfigManager.getInstance().handleResponse(GsonProvider.getGson().fromJson(
                "{data:{config:{adConfig:{banner:'app-banner'}}}}", ConfigResponse.class));
        AdManager ads = AdManager.getInstance();
        ads.setBannerListener(recorder("banner"));
        // The banner is added to the activity's content view with the requested gravity, and the
        // test finds it as the last child.
        ads.showBannerAd(Gravity.BOTTOM);
        idle();
        MaxAdView banner = (MaxAdView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        ads.destroyBanner();
        assertEquals(-1, content.indexOfChild(banner));
        assertEquals(Arrays.asList("banner loaded ", "banner shown ", "banner closed "), heard); // AdType.BANNER is hidden (empty)

        heard.clear();
        // The same unit now fails, so showBannerAd reports only a load failure, with no loaded or
        // shown event.
        MaxFullscreenAd.setUnitFails("app-banner", true);
        ads.showBannerAd(Gravity.TOP);
        idle();
        assertEquals(Arrays.asList("banner failed "), heard);
    }

    @Test
    public void placementPastItsLimitIsNotShownAndDailyCountSurvivesRestart() {
        Context context = RuntimeEnvironment.getApplication();
        MaxRewarded ad = new MaxRewarded(context);
        // With a session limit of one, a single display marks the ad as limited.
        ad.setSessionLimit(1);
        assertFalse(ad.isLimited());
        ad.onAdDisplayed("shop");
        assertTrue(ad.isLimited());

        // A new instance starts its session count at zero, so it is not limited. The display
        // counted above still counts against a daily limit of one until onNewDay.
        MaxRewarded restarted = new MaxRewarded(context);
        assertFalse(restarted.isLimited());
        restarted.setDailyLimit(1);
        assertTrue(restarted.isLimited());
        assertFalse(restarted.canShowAd());
        restarted.onNewDay();
        assertFalse(restarted.isLimited());
    }

    @Test
    public void priorityJsonReordersNetworksOnce() {
        List<String> shown = new ArrayList<>();
        FakeRewarded a = new FakeRewarded("net-a", shown);
        FakeRewarded b = new FakeRewarded("net-b", shown);
        MediationManager.getInstance().addRewardedAd(a);
        MediationManager.getInstance().addRewardedAd(b);
        try {
            // The first show goes to net-a, the first ready ad in insertion order. The first
            // priority JSON puts net-b ahead. A later priority with net-a first changes nothing,
            // so the order is set only once.
            MediationManager.getInstance().showRewardedVideo("x");
            AdManager.getInstance().handleSdkPriority("{\"\":[\"net-b\",\"net-a\"]}");
            MediationManager.getInstance().showRewardedVideo("x");
            AdManager.getInstance().handleSdkPriority("{\"\":[\"net-a\",\"net-b\"]}");
            MediationManager.getInstance().showRewardedVideo("x");
            assertEquals(Arrays.asList("net-a", "net-b", "net-b"), shown);
        } finally {
            a.ready = false;
            b.ready = false;
        }
    }

    /**
     * A rewarded ad that stays ready until told otherwise and records its network name instead of
     * showing anything.
     */
    private static class FakeRewarded extends RewardedAd {
        boolean ready = true;
        final List<String> shown;

        FakeRewarded(String network, List<String> shown) {
            super(RuntimeEnvironment.getApplication(), network);
            setNetwork(network);
            this.shown = shown;
        }

        @Override
        public boolean isVideoReady() {
            return ready;
        }

        @Override
        public void showVideoAd(String scene) {
            shown.add(getNetwork());
        }
    }

    /**
     * Returns a listener that appends "kind event scene" to heard; banner scenes are empty, so
     * their entries end in a space.
     */
    private listeners.AdListener recorder(String kind) {
        return new listeners.AdListener() {
            public void onAdLoaded(String s) { heard.add(kind + " loaded " + s); }
            public void onAdLoadFailed(String s) { heard.add(kind + " failed " + s); }
            public void onAdShown(String s) { heard.add(kind + " shown " + s); }
            public void onAdClicked(String s) { heard.add(kind + " clicked " + s); }
            public void onAdRewarded(String s) { heard.add(kind + " rewarded " + s); }
            public void onAdClosed(String s) { heard.add(kind + " closed " + s); }
        };
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
