// Stand-in for the Adjust SDK (served only as an AAR): getAdid, an id made once per process.
package com.adjust.sdk;

import java.util.UUID;

public final class Adjust {
    private static String adid;

    public static synchronized String getAdid() {
        // Never null here, unlike Adjust, whose adid stays null until its backend has assigned
        // one.
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
        }
        return adid;
    }
}
