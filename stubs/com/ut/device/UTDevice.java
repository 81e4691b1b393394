// Stand-in for UTDevice (Alibaba UT device id, no registry serves it): getUtdid, a stable id
// derived from the device's ANDROID_ID and the package name.
package com.ut.device;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class UTDevice {
    public static String getUtdid(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest((androidId + context.getPackageName()).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, 0, 18, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
