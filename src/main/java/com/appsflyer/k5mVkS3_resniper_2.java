package com.appsflyer;

import com.google.gson.Gson;

/** The one Gson provider of the SDK. */
public class k5mVkS3_resniper_2 {
    private static final Gson GSON = new Gson();

    public static Gson ja40mGY_resniper() {
        return GSON;
    }
}
