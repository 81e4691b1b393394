/*
 * Checks that RevenueTracker logs analytics events when revenue crosses configured thresholds. It
 * counts the log lines captured by Robolectric's ShadowLog under the analytics tag. Preferences
 * are reset and init is called before configuring, so state from other tests does not count.
 */
package wellaLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.appsflyer.AppContextHolder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RevenueTrackerTest {

    @Test
    public void firstRevenueCrossingAThresholdLogsItsFirebaseEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stored revenue state is cleared before init so earlier totals cannot already sit past a
        // threshold.
        billing.TestPrefs.reset();
        AppContextHolder.init(app);
        RevenueTracker tracker = RevenueTracker.getInstance();
        tracker.init();
        // threshold names are hidden (empty), so the five thresholds all read the one value 0.5
        tracker.setRevenueConfig("{\"\":0.5}");

        // 0.6 is above the configured 0.5, so the thresholds are crossed on this first report.
        tracker.onRevenueData("{\"\":0.6}");
        List<ShadowLog.LogItem> events = firebaseEvents();
        // five thresholds crossed plus the daily cent; every event is named "resniper" + hidden suffix
        assertEquals(6, events.size());
        assertTrue(events.get(0).msg.startsWith("resniper "));

        // day start, total and daily amount share one hidden key: the next revenue stops at reading it
        tracker.onRevenueData("{\"\":0.6}");
        // The count stays at 6, so the second report logs nothing more.
        assertEquals(6, firebaseEvents().size());
    }

    /**
     * Returns every item logged under this tag since the test started, so counts accumulate across
     * calls.
     */
    private static List<ShadowLog.LogItem> firebaseEvents() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics");
    }
}
