package com.appsflyer.widget;

import tracking.Tracker;

import VelriRel.NetworkUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import cysaTra.NetworkChangeNotifier;

import jalroRen.StringDecoder;

public class AppsFlyerNetworkChangedReceiver extends BroadcastReceiver {

    private static String TAG = StringDecoder.decode(new byte[] {}, "");

    public AppsFlyerNetworkChangedReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[] {}, ""));
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
            Log.d(TAG, StringDecoder.decode(new byte[] {}, "") + networkAvailable);
            if (networkAvailable) {
                try {
                    Tracker.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            NetworkChangeNotifier.getInstance().onNetworkChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
