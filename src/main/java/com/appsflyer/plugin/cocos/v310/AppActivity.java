package com.appsflyer.plugin.cocos.v310;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import torsaTia.ActivityTracker;

import com.cocos.lib.CocosActivity;
import com.cocos.service.SDKWrapper;

import java.lang.reflect.Field;

import jalroRen.StringDecoder;
import Torvozo.Callback;

public class AppActivity extends CocosActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!this.isTaskRoot()){
            return;
        }

        SDKWrapper.shared().init(this);

        try {
            // Look up the root view group through reflection; fall back to null when it is not reachable
            Class<?> activityClass = Class.forName(StringDecoder.decode(new byte[] {}, ""));
            Field field = activityClass.getDeclaredField(StringDecoder.decode(new byte[] {}, ""));
            field.setAccessible(true);
            ViewGroup viewGroup = (ViewGroup) field.get(this);
            ActivityTracker.getInstance().init(this,new Callback(),viewGroup);
        } catch (Exception e) {
            e.printStackTrace();
            ActivityTracker.getInstance().init(this,new Callback(),null);
        }



        ActivityTracker.getInstance().onActivityCreated(this, savedInstanceState);
    }
    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
        ActivityTracker.getInstance().onActivityResumed(this);



    }
    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
        ActivityTracker.getInstance().onActivityPaused(this);


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(!this.isTaskRoot()){
            return;
        }
        SDKWrapper.shared().onDestroy();
        ActivityTracker.getInstance().onActivityDestroyed(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
        ActivityTracker.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
        ActivityTracker.getInstance().onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
        ActivityTracker.getInstance().onActivityStopped(this);
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }
}
