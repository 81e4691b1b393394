// Stand-in for the Cocos engine's SDKWrapper (com.cocos.service.SDKWrapper): the engine's own SDK
// services are not part of this app, so it keeps the activity it is started with and takes the
// lifecycle calls the game activity hands it.
package com.cocos.service;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class SDKWrapper {
    private static final SDKWrapper INSTANCE = new SDKWrapper();
    private Activity activity;

    public static SDKWrapper shared() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {
        activity = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onNewIntent(Intent intent) {}

    public void onRestart() {}

    public void onStop() {}

    public void onBackPressed() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onStart() {}

    public void onLowMemory() {}
}
