// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, served only as an AAR):
// getInstance and logEvent; each event is written to the log under the tag "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Unlike Firebase, no name or parameter limits are checked here and nothing is uploaded.
        StringBuilder sb = new StringBuilder(name).append(' ').append('{');
        if (params != null) {
            for (String key : params.keySet()) {
                sb.append(key).append('=').append(params.get(key)).append(',');
            }
        }
        Log.i("FirebaseAnalytics", sb.append('}').toString());
    }
}
