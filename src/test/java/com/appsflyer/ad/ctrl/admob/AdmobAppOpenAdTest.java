/*
 * Tests that AdmobAppOpenAdManager fetches an app-open ad when an activity starts, shows it on the
 * next return to the foreground, then fetches again. The checks read the test AppOpenAd's list of
 * load and show events. Foreground changes come from ProcessLifecycleOwner, which is rebuilt for
 * each test so it watches the new Application's activities. The last test goes through the app's
 * own start and remote config instead of calling init directly.
 */
package com.appsflyer.ad.ctrl.admob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import IDaX7k8_resniper.ConfigResponse;
import SelleMex.RemoteConfigManager;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.appsflyer.GsonProvider;
import com.appsflyer.plugin.cocos.v310.AppActivity;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.java.game.SplashActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdmobAppOpenAdTest {

    @Before
    public void setUp() {
        // the process lifecycle starts with the process (androidx.startup), before any activity; each test
        // has a new Application
        ReflectionHelpers.setStaticField(ProcessLifecycleOwner.class, "instance", null);
        ProcessLifecycleOwner.get();
        // The event list is static and shared by all tests.
        AppOpenAd.EVENTS.clear();
    }

    @Test
    public void fetchedAdIsShownOnNextStartAndFetchedAgainAfterDismissal() {
        Map<String, String> config = new HashMap<>();
        config.put("", "open-unit"); // the config key is a hidden string, empty in this commit
        AdmobAppOpenAdManager.getInstance().init(RuntimeEnvironment.getApplication(), config);

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("load:open-unit"), AppOpenAd.EVENTS);

        // Stopping the only activity sends the process to the background; starting a new one
        // brings it back, shows the fetched ad, and the dismissal loads again.
        first.pause().stop();
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("load:open-unit", "show:open-unit", "load:open-unit"), AppOpenAd.EVENTS);
    }

    @Test
    public void adThatFailsToShowIsFetchedAgain() {
        // Showing this unit fails, and the manager records the show attempt, then loads again as
        // it does after a dismissal.
        AppOpenAd.setShowFails("failing-unit", true);
        Map<String, String> config = new HashMap<>();
        config.put("", "failing-unit");
        AdmobAppOpenAdManager.getInstance().init(RuntimeEnvironment.getApplication(), config);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        first.pause().stop();
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("load:failing-unit", "show:failing-unit", "load:failing-unit"), AppOpenAd.EVENTS);
    }

    @Test
    public void adOfTheAppsConfigIsShownOnTheFirstReturnToTheForeground() throws Exception {
        billing.TestPrefs.reset();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup();
        splash.pause().stop().destroy(); // the splash has finished
        RemoteConfigManager.getInstance().handleResponse(GsonProvider.getGson().fromJson(
                "{data:{config:{adConfig:{'':'app-open'}}}}", ConfigResponse.class)); // its key is hidden (empty)
        shadowOf(Looper.getMainLooper()).idle();

        // Stopping and restarting AppActivity is the first return to the foreground since the
        // config arrived, so the ad loaded from that config is shown there.
        app.pause().stop();
        app.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("load:app-open", "show:app-open", "load:app-open"), AppOpenAd.EVENTS);
    }
}
