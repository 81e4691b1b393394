// Stand-in for Google's advertising-id service (AdvertisingIdClient): Play services are not on this
// device, so the id is a random UUID made once and kept in the app's preferences, as a reset-able ad id.
package com.java.game;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {
    public static String getGoogleAdId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
