// Stand-in for the splash-ad SDK (com.bz.simplesdk.adviewdomestic.AdViewDomestic): no ad service is
// reached; the splash screen goes straight on to the game.
package com.bz.simplesdk.adviewdomestic;

import android.app.Activity;

public class AdViewDomestic {
    public static void run(Activity activity) {}
}
