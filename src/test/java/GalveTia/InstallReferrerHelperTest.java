/*
 * Checks that InstallReferrerHelper reads the install referrer from the store client, keeps it,
 * tells its listener once and adds it to later attribution events. The store's answer is set on
 * the client before init, and the main looper is run so the helper's posted work finishes before
 * the checks.
 */
package GalveTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.appsflyer.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerHelperTest {

    @Test
    public void storesAndReportsTheReferrerTheStoreReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stored preferences are cleared so that no referrer saved by an earlier test is already
        // present.
        billing.TestPrefs.reset();
        AppContextHolder.init(app);
        String referrer = "utm_source=google&utm_medium=cpc";
        Bundle details = new Bundle();
        details.putString(ReferrerDetails.KEY_INSTALL_REFERRER, referrer);
        details.putLong(ReferrerDetails.KEY_INSTALL_BEGIN_TIMESTAMP, 1700000000L);
        // The referrer the store client returns when the helper asks.
        InstallReferrerClient.setStoreReferrer(details);
        List<String> heard = new ArrayList<>();
        InstallReferrerHelper helper = InstallReferrerHelper.getInstance();
        helper.setListener(heard::add);

        helper.init(app);
        // Runs the main-thread tasks the helper posted during init.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(referrer, helper.getInstallReferrer());
        assertEquals(List.of(referrer), heard);
        // reported: the referrer now goes with every attribution event
        com.appsflyer.AttributionEvents.logEvent("open");
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // The last line logged for the tag must contain the referrer as a value, after an equals
        // sign.
        assertTrue(logged.get(logged.size() - 1).msg.contains("=" + referrer));
    }
}
