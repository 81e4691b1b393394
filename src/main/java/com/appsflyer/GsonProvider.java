/*
 * A single default Gson instance, shared by all serializing and parsing in the app.
 */
package com.appsflyer;

import com.google.gson.Gson;

/** The one Gson provider of the SDK. */
public class GsonProvider {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
