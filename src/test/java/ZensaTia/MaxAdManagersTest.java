/*
 * Drives the rewarded and interstitial managers against a test MaxFullscreenAd whose per-unit
 * failure and revenue the test sets, and records every AdCallback event as a string in one list.
 * Each test sets a unit, runs the main looper until idle, and compares the ordered events: load,
 * show, reward and close, then an automatic reload after the close. A shared helper checks the
 * retry schedule of a failing unit by reading the time of the looper's next scheduled task. The
 * revenue test starts the app through its splash, feeds a remote config that names the units, and
 * counts the log lines that carry each unit's revenue.
 */
package ZensaTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import IDaX7k8_resniper.ConfigResponse;
import SelleMex.RemoteConfigManager;

import com.applovin.mediation.ads.MaxFullscreenAd;
import com.appsflyer.GsonProvider;
import com.appsflyer.plugin.cocos.v310.AppActivity;
import com.java.game.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MaxAdManagersTest {
    /**
     * Filled by the callback below in order of arrival; JUnit makes a new instance per test, so
     * the list starts empty, while the manager singletons keep their state between tests.
     */
    private final List<String> events = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        public void onAdLoaded(String p) { events.add("loaded"); }
        public void onAdLoadFailed(String p) { events.add("failed"); }
        public void onAdDisplayed(String p) { events.add("displayed:" + p); }
        public void onAdClicked(String p) { events.add("clicked:" + p); }
        public void onAdClosed(String p) { events.add("closed:" + p); }
        public void onAdRewarded(String p) { events.add("rewarded:" + p); }
    };

    @Before
    public void setUp() {
        // The managers take their activity from ActivityHolder, so they are given a Robolectric
        // activity before any unit is loaded.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        zmZOp0A_resniper.ActivityHolder.setActivity(activity);
    }

    @Test
    public void rewardedUnitLoadsShowsRewardsClosesAndReloads() {
        RewardedAdManager manager = RewardedAdManager.getInstance().setCallback(callback);
        manager.setAdUnitIdAndLoad("rewarded-ok");
        idle();
        assertTrue(manager.hasRewardedVideo("shop"));
        manager.showRewardedVideo("shop");
        idle();
        // The second "loaded" is the reload that follows the close; the final hasRewardedVideo
        // check depends on it.
        assertEquals(Arrays.asList("loaded", "displayed:shop", "rewarded:shop", "closed:shop", "loaded"), events);
        assertTrue(manager.hasRewardedVideo("shop"));
    }

    @Test
    public void interstitialUnitLoadsShowsClosesAndReloads() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance().setCallback(callback);
        manager.setAdUnitIdAndLoad("interstitial-ok");
        idle();
        assertTrue(manager.hasInterstitialAd("level"));
        manager.showInterstitialAd("level");
        idle();
        assertEquals(Arrays.asList("loaded", "displayed:level", "closed:level", "loaded"), events);
        assertTrue(manager.hasInterstitialAd("level"));
    }

    @Test
    public void failingRewardedUnitRetriesWithGrowingDelayAndSameOrEmptyUnitDoesNotReload() {
        RewardedAdManager manager = RewardedAdManager.getInstance().setCallback(callback);
        assertRetriesAndIgnoresSameUnit("rewarded-bad", manager::setAdUnitIdAndLoad);
    }

    @Test
    public void failingInterstitialUnitRetriesWithGrowingDelayAndSameOrEmptyUnitDoesNotReload() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance().setCallback(callback);
        assertRetriesAndIgnoresSameUnit("interstitial-bad", manager::setAdUnitIdAndLoad);
    }

    @Test
    public void shownRewardedAndInterstitialReportTheRevenueSetForTheirUnitsToTheTracker() throws Exception {
        MaxFullscreenAd.setUnitRevenue("rev-rewarded", 0.5);
        MaxFullscreenAd.setUnitRevenue("rev-interstitial", 0.25);
        billing.TestPrefs.reset();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts AppActivity through an intent, and building AppActivity from that same
        // intent starts the SDK, including the tracker whose logs are counted below.
        Robolectric.buildActivity(AppActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        RemoteConfigManager.getInstance().handleResponse(GsonProvider.getGson().fromJson(
                "{data:{config:{adConfig:{interstitial:'rev-interstitial',rewarded:'rev-rewarded'}}}}", ConfigResponse.class));
        idle();
        ads.AdManager.getInstance().showRewardedVideo("shop");
        ads.AdManager.getInstance().showInterstitialAd("level");
        idle();
        // the tracker logs each ad event with the ad's revenue (the event names are hidden): the rewarded
        // ad's displayed, revenue, reward and hidden; the interstitial's displayed, revenue and hidden
        assertEquals(4, ShadowLog.getLogs().stream().filter(log -> log.msg.equals("0.5")).count());
        assertEquals(3, ShadowLog.getLogs().stream().filter(log -> log.msg.equals("0.25")).count());
    }

    /**
     * Sets the unit to fail, loads it, then follows three retries: each delay is the time from now
     * to the main looper's next task, and idling exactly that long runs that retry.
     */
    private void assertRetriesAndIgnoresSameUnit(String unit, Consumer<String> setUnitAndLoad) {
        MaxFullscreenAd.setUnitFails(unit, true);
        setUnitAndLoad.accept(unit);
        idle();
        List<Long> delays = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            delays.add(delay);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay));
        }
        long first = delays.get(0); // 1 s, or later when the manager still counts failures of an earlier unit
        assertTrue(first >= 1000);
        // The delays double from the first one, for example 1, 2 and 4 s; with the initial load,
        // that gives four "failed" events.
        assertEquals(Arrays.asList(first, 2 * first, 4 * first), delays);
        assertEquals(Arrays.asList("failed", "failed", "failed", "failed"), events);

        MaxFullscreenAd.setUnitFails(unit, false);
        // Once the unit succeeds, eight times the first delay covers the next retry in the
        // doubling series, and that retry ends in a load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8 * first));
        assertEquals("loaded", events.get(events.size() - 1));
        events.clear();
        // Setting the already loaded unit again, and then an empty unit, must start no load: a
        // second of idling leaves no event.
        setUnitAndLoad.accept(unit);
        setUnitAndLoad.accept("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(events.isEmpty());
    }

    /**
     * Runs only the main-looper tasks that are due now; it never advances the clock, so delayed
     * retries stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
