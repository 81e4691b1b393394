/*
 * Feeds RemoteConfigManager a parsed config response and checks where each part ends up: the ad
 * configs reach both ad managers, the primary config reaches EventTracking, the event config
 * reaches the tracker, and keyed values go with attribution events. It also checks the typed
 * getters and their defaults, and that saving config files writes nothing.
 */
package SelleMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.appsflyer.GsonProvider;
import com.appsflyer.AppContextHolder;

import IDaX7k8_resniper.ConfigResponse;
import ZensaTia.InterstitialAdManager;
import ZensaTia.RewardedAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import solveLio.EventTracking;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        // Both context holders are filled, since the parts the manager feeds read through each of
        // them.
        analytics.AppContext.init(app);
    }

    @Test
    public void appliedResponseHandsConfigsOnAndAnswersGetters() {
        zmZOp0A_resniper.ActivityHolder.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // Gson's fromJson on a string is lenient, so single quotes and unquoted names parse into
        // the response type.
        ConfigResponse response = GsonProvider.getGson().fromJson("{data:{id:'7',config:{"
                + "primaryConfig:{p:'1'},keyedConfigs:{k:{'':'v'}},eventConfig:{e:'1'},trackingConfig:{t:'1'},"
                + "adConfig:{interstitial:'cfg-int',rewarded:'cfg-rew'},values:{flag:true,numFlag:1,num:2.5,name:'x'}}}}",
                ConfigResponse.class);

        RemoteConfigManager.getInstance().handleResponse(response);
        // Runs posted main-thread work so everything the manager handed on is done before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(InterstitialAdManager.getInstance().hasInterstitialAd(""));
        assertTrue(RewardedAdManager.getInstance().hasRewardedVideo(""));
        // The primary config comes back re-serialized as compact JSON with double quotes.
        assertEquals("{\"p\":\"1\"}", EventTracking.getInstance().getConfig());
        assertEquals("{\"e\":\"1\"}", tracking.Tracker.getExtra());
        com.appsflyer.AttributionEvents.logEvent("ev");
        // The keyed config shows up as k=v in the first attribution line logged.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("k=v"));

        RemoteConfigManager m = RemoteConfigManager.getInstance();
        assertTrue(m.getBooleanValue("flag", false));
        // A number 1 counts as true, just as the boolean flag does.
        assertTrue(m.getBooleanValue("numFlag", false));
        assertEquals(2.5f, m.getNumberValue("num", 0f), 0f);
        assertEquals("x", m.getStringValue("name", "d"));
        // Missing keys give false here and the given defaults in the other getters.
        assertFalse(m.getEnableFunc("missing"));
        assertEquals(3f, m.getNumberValue("missing", 3f), 0f);
        assertEquals("d", m.getStringValue("missing", "d"));
    }

    // The file name and the response keys are hidden (empty): the config passes every check but
    // the save ends at FileStorage.saveFile with an empty name, so nothing is written.
    @Test
    public void savingStopsAtTheEmptyFileName() {
        RemoteConfigManager.getInstance().saveConfigFiles("{'':{'':{'':'c'}}}");
        // The app's files directory must still be empty after the save.
        assertEquals(0, app.getFilesDir().list().length);
    }
}
