/*
 * Starts the SDK from the game activity and forwards that activity's lifecycle calls. init must
 * run first: it fills the application context, the current activity and the game callback that the
 * other parts read, then starts config, ads, billing, tracking and the socket in a fixed order.
 * The on-methods then hand resume, pause and destroy on to billing and the reconnect manager, and
 * resume keeps the current activity up to date.
 */
package torsaTia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.appsflyer.AppContextHolder;
import com.appsflyer.widget.AppsFlyerNetworkChangedReceiver;

import Torvozo.Callback;
import ads.AdManager;
import billing.BillingManager;
import bridge.GameBridge;
import connection.ReconnectManager;
import connection.SocketClient;
import sdk.SdkConfigManager;
import solveLio.ConfigManager;
import tracking.Tracker;

/**
 * The SDK's start: the game activity hands it the way back into the game and every lifecycle call;
 * it fills the context holders, starts each part of the SDK and hands the lifecycle calls on.
 */
public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, Callback callback, ViewGroup viewGroup) {
        Application app = activity.getApplication();
        // Set before any part starts, since the later inits reach the application context through
        // this holder.
        AppContextHolder.init(app);
        // The returned owner is not kept; the call is made only for what getting it does.
        ProcessLifecycleOwner.get();
        zmZOp0A_resniper.ActivityHolder.setActivity(activity);
        GameBridge.getInstance().setCallback(callback);

        // The preference keys are hidden (empty), so all parts share one key: those that read it
        // (config, ad limits) start before those that write another type there (tracker, revenue).
        ConfigManager.getInstance().init();
        SdkConfigManager.getInstance().checkInitialConfig();

        // Ads go into the given view group, or into the activity's content view when none is
        // given.
        AdManager.getInstance().init(activity, viewGroup != null ? viewGroup
                : (ViewGroup) activity.findViewById(android.R.id.content));
        BillingManager.getInstance().register(activity);

        Tracker.init(app);
        wellaLor.RevenueTracker.getInstance().init();
        GalveTia.InstallReferrerHelper.getInstance().init(app);
        new AppsFlyerNetworkChangedReceiver(app);

        // The socket starts last, after config and tracking are up, followed by the reconnect
        // manager.
        SocketClient.getInstance().init();
        ReconnectManager.getInstance().init();
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    /**
     * Stored again on each resume so the held activity is always the one most recently brought to
     * the front.
     */
    public void onActivityResumed(Activity activity) {
        zmZOp0A_resniper.ActivityHolder.setActivity(activity);
        BillingManager.getInstance().onResume(activity);
        ReconnectManager.getInstance().onResume();
    }

    public void onActivityPaused(Activity activity) {
        BillingManager.getInstance().onPause(activity);
        ReconnectManager.getInstance().onPause();
    }

    public void onActivityStopped(Activity activity) {
    }

    /**
     * Billing is released for the destroyed activity, pairing with the register call made in init.
     */
    public void onActivityDestroyed(Activity activity) {
        BillingManager.getInstance().release(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
