// Stand-in for the Play Install Referrer library (served only as an AAR): a client that answers on the
// main looper with the referrer the store handed over (setStoreReferrer), FEATURE_NOT_SUPPORTED without one.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class InstallReferrerClient {
    private static Bundle storeReferrer;
    private boolean connected;

    public static final class InstallReferrerResponse {
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int OK = 0;
    }

    public static final class Builder {
        /**
         * The context is ignored, where the library binds to the Play Store's referrer service
         * through it.
         */
        Builder(Context context) {
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    /** What the installing store hands over (the referrer and its timestamps in ReferrerDetails' keys). */
    public static synchronized void setStoreReferrer(Bundle details) {
        storeReferrer = details;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(final InstallReferrerStateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = storeReferrer != null;
                listener.onInstallReferrerSetupFinished(connected
                        ? InstallReferrerResponse.OK : InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
            }
        });
    }

    public ReferrerDetails getInstallReferrer() {
        if (!connected) {
            throw new IllegalStateException("not connected");
        }
        return new ReferrerDetails(new Bundle(storeReferrer));
    }

    public void endConnection() {
        connected = false;
    }
}
