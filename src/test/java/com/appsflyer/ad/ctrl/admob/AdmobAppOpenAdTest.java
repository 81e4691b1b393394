package com.appsflyer.ad.ctrl.admob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdmobAppOpenAdTest {

    @Test
    public void fetchedAdIsShownOnNextStartAndFetchedAgainAfterDismissal() {
        AppOpenAd.EVENTS.clear();
        Map<String, String> config = new HashMap<>();
        config.put("", "open-unit"); // the config key is a hidden string, empty in this commit
        AdmobAppOpenAdManager.getInstance().init(RuntimeEnvironment.getApplication(), config);

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("load:open-unit"), AppOpenAd.EVENTS);

        first.pause().stop();
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("load:open-unit", "show:open-unit", "load:open-unit"), AppOpenAd.EVENTS);
    }
}
