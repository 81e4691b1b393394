/*
 * Starts the app as a launch would: SplashActivity is built, its next started intent is checked to
 * be AppActivity, and AppActivity is built from that intent against a local GameServer. One server
 * runs for the whole class, each test resets preferences and points the server config at it in
 * start(), and the activity is torn down after each test. The tests check that startup fills the
 * activity and context holders and logs in, and that the Cocos bridge methods reach the clipboard,
 * intents, package manager, vibrator and script evaluation. They also check that destroying the
 * activity ends billing.
 */
package com.java.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.Vibrator;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import com.appsflyer.AppContextHolder;
import com.appsflyer.plugin.cocos.v310.AppActivity;

import connection.ConnectionManager;
import gameserver.GameServer;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import utils.VibrationHelper;

/**
 * The app's start, as a user opens it: splash -> AppActivity -> ActivityTracker starting the SDK.
 * Run alone it prints what started: mvn -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final GameServer gameServer = new GameServer();
    private ActivityController<AppActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        gameServer.start(0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        gameServer.shutdown();
    }

    @After
    public void destroyActivity() {
        if (controller != null) { // each test's billing client leaves the store, as the app's does on destroy
            controller.pause().stop().destroy();
        }
    }

    private AppActivity start() throws Exception {
        billing.TestPrefs.reset();
        server.ServerConfig.getInstance().setServerUrls(gameServer.url());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash must be finishing once it has started AppActivity.
        assertTrue(splash.isFinishing());
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        System.out.println("started: SplashActivity -> " + next.getComponent().getClassName());
        controller = Robolectric.buildActivity(AppActivity.class, next).setup();
        return controller.get();
    }

    @Test
    public void splashOpensAppActivityWhichStartsTheSdk() throws Exception {
        AppActivity activity = start();
        long end = System.currentTimeMillis() + 10000;
        // Login completes off the main thread, so the loop sleeps and runs the main looper until
        // logged in or ten seconds pass; the assertion below fails if login never came.
        while (!ConnectionManager.getInstance().isLoggedIn() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(activity, zmZOp0A_resniper.ActivityHolder.getActivity());
        // Both holders share one activity instance, while the context holder keeps the
        // Application, not the activity.
        assertSame(activity, Global.getActivity());
        assertSame(activity.getApplication(), AppContextHolder.getContext());
        assertTrue(AppContextHolder.isForeground);
        assertTrue(ConnectionManager.getInstance().isLoggedIn());
        System.out.println("started: ActivityTracker -> context holders, tracker, revenue, install referrer,"
                + " network receiver, remote config, ads, billing, socket (logged in as "
                + account.UserInfo.getUid() + ")");
    }

    @Test
    public void bridgeCallsReachTheDevice() throws Exception {
        AppActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // Gives the package a signing certificate, which getSystemInfo reads for its pg_hash
        // value.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        JSONObject systemInfo = new JSONObject(Cocos.getSystemInfo());
        assertNotNull(systemInfo.get("model"));
        assertEquals("70:37:80:71:98:C2:2A:7D:2B:08:07:37:1D:76:37:79:A8:4F:DF:CF", systemInfo.get("pg_hash"));
        // Only checks that the version info parses as JSON.
        new JSONObject(Cocos.getVerInfo());

        Cocos.copy("invite-code");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy is checked by polling the clipboard for up to five seconds, since it may not be
        // done when copy returns.
        long end = System.currentTimeMillis() + 5000;
        while (!clipboard.hasPrimaryClip() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals("invite-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // a clip without label and text (an intent) is passed over, not a crash of the paste thread
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The paste runs on a thread of its own, so a failure there would reach the default
        // handler, not this test. The handler is swapped to collect it and put back before the
        // assertion.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        clipboard.setPrimaryClip(ClipData.newIntent(null, new Intent(Intent.ACTION_VIEW)));
        Global.paste();
        end = System.currentTimeMillis() + 1000;
        while (crashes.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertTrue(crashes.isEmpty());

        Cocos.openUrl("https://example.com/news");
        // Each bridge call that opens something starts an intent, and getNextStartedActivity takes
        // them in order, so every check reads the one started by the call just before it.
        assertEquals("https://example.com/news", shadow.getNextStartedActivity().getDataString());
        Cocos.jumpShop("com.other.game");
        assertEquals("com.android.vending", shadow.getNextStartedActivity().getPackage());
        Cocos.openShare("join me");
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
        Cocos.sendEmail("a@b.c", "subject", "body");
        assertEquals("mailto:a@b.c", shadow.getNextStartedActivity().getDataString());

        // isAvilible answers 0 or 1, and with no such package installed it is 0.
        assertEquals(0, Cocos.isAvilible("com.other.game"));
        Cocos.openApp("com.other.game"); // not installed: nothing to open
        assertNull(shadow.getNextStartedActivity());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.other.game";
        shadowOf(activity.getPackageManager()).installPackage(info);
        assertEquals(1, Cocos.isAvilible("com.other.game"));
        ComponentName main = new ComponentName("com.other.game", "com.other.game.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // openApp starts the package's launcher activity, so one with a MAIN/LAUNCHER filter is
        // registered before the second call.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        Cocos.openApp("com.other.game");
        assertEquals("com.other.game", shadow.getNextStartedActivity().getComponent().getPackageName());

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        Cocos.shake(200);
        assertTrue(shadowOf(vibrator).isVibrating());

        // send passes the script to the bridge, which records it as the last evaluated entry.
        Cocos.send("game.onReady()");
        assertEquals("game.onReady()", Cocos2dxJavascriptJavaBridge.EVALUATED.get(Cocos2dxJavascriptJavaBridge.EVALUATED.size() - 1));
    }

    @Test
    public void vibrationHelperStopsAtItsHiddenServiceName() throws Exception {
        AppActivity activity = start();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // the system service name is a hidden (empty) string: no vibrator is found, nothing vibrates
        VibrationHelper.vibrate(activity, 300);
        VibrationHelper.vibrate(activity, new long[]{0, 100, 50, 100}, -1);
        assertFalse(shadowOf(vibrator).isVibrating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void destroyingTheActivityEndsTheBillingConnection() throws Exception {
        start();
        shadowOf(Looper.getMainLooper()).idle();
        // Billing connected during start, and putSku adds a product that could be bought while the
        // connection is open.
        assertTrue(billing.BillingManager.getInstance().isBillingInitSuccess());
        BillingClient.putSku(new SkuDetails("{\"productId\":\"gem\",\"type\":\"inapp\",\"price\":\"$0.99\"}"));

        controller.pause().stop().destroy();
        controller = null;
        // pay() returns null once the activity's destroy has ended the billing connection.
        assertNull(BillingClient.pay("gem", "order-1", json -> "signature"));
    }
}
