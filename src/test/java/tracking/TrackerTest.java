/*
 * Tests Tracker and the helpers that feed it by reading its private state through reflection.
 * Tracker's static instance holds a queue and a userReport, and each has a pendingEvents list and
 * a handler whose looper the test idles to run posted work. setUp starts a MockWebServer on
 * loopback, resets stored preferences, stores a developer key and initialises Tracker with "1001".
 * Tests count pending events before and after an action, because events may already be queued.
 */
package tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.appsflyer.widget.AppsFlyerNetworkChangedReceiver;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import event.EventData;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    /**
     * MockWebServer counts every request it receives, so getRequestCount shows whether anything
     * went out.
     */
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        app = RuntimeEnvironment.getApplication();
        // Preferences are reset before Tracker.init so values stored by another test do not reach
        // it.
        billing.TestPrefs.reset();
        com.appsflyer.AppContextHolder.init(app);
        billing.Utils.putAndCommitKey(app, "tracker_dev_key", "dev-key");
        Tracker.init(app, "1001");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void loggedEventsReachTheQueueAndAFlushCallsTheStoredEndpoint() throws Exception {
        // The baseline count lets the assertions ignore events queued by init or by earlier tests.
        int before = pending(queue()).size();
        Tracker.logEvent("level_up", "3");
        Map<String, Object> data = new HashMap<>();
        data.put("coins", 5);
        // logEvent puts its name under "event", and logMap puts the map under "data", as the next
        // assertions read.
        Tracker.logMap("shop", data);
        List<JSONObject> queued = pending(queue());
        assertEquals(before + 2, queued.size());
        assertEquals("level_up", queued.get(before).getString("event"));
        assertEquals(5, queued.get(before + 1).getJSONObject("data").getInt("coins"));

        // The endpoint sits in the settings under a hidden (empty) key; the URL is rebuilt from its parts
        // joined by hidden separators, so "://" and the port drop out and the request cannot go out.
        billing.Utils.putAndCommitKey(app, "", server.url("/track").toString());
        Tracker.flush();
        // flush only posts work to the queue's handler, so the looper must be idled before its
        // effects can be checked.
        idle(queue());
        queued = pending(queue());
        assertEquals(0, server.getRequestCount());
        JSONObject error = queued.get(queued.size() - 1);
        assertEquals("error", error.getString("event"));
        // The error text starts with the attempted URL, followed by the id passed to init and the
        // key stored in setUp.
        assertTrue(error.getString("data").startsWith("http" + server.getHostName() + "/track1001dev-key"));
    }

    @Test
    public void userPropertiesStayQueuedWhileNoUserIdIsStored() throws Exception {
        // Walks instance, then userReport, then reporter by reflection to reach the list of unsent
        // user properties.
        Object userReporter = field(field(field(Tracker.class, "instance"), "userReport"), "reporter");
        int before = ((List<?>) field(userReporter, "pendingEvents")).size();
        Tracker.setUserProperty("vip", "1");
        idle(userReporter);
        // The property stays pending and no request reaches the server.
        assertEquals(before + 1, ((List<?>) field(userReporter, "pendingEvents")).size());
        assertEquals(0, server.getRequestCount());
        // with a value under the hidden key the reporter would go on, but that key also holds the message id
        ((List<?>) field(userReporter, "pendingEvents")).clear();
    }

    @Test
    public void eventTrackerReportsTimersAndErrorsAsEvents() throws Exception {
        int before = pending(queue()).size();
        utils.EventTracker.startTimer(app, "loading");
        // The pause makes the timer measure a nonzero time, and stopTimer's return value must
        // equal the value sent in the event.
        Thread.sleep(5);
        long time = utils.EventTracker.stopTimer(app, "loading");
        utils.EventTracker.reportError(app, new IllegalStateException("boom"));
        List<JSONObject> queued = pending(queue());
        assertEquals(before + 2, queued.size());
        assertEquals(time, queued.get(before).getJSONObject("data").getLong("value"));
        assertTrue(queued.get(before + 1).getString("data").contains("boom"));
        // Stopping the same timer again returns 0, so a stop also ends the timer.
        assertEquals(0, utils.EventTracker.stopTimer(app, "loading"));
    }

    @Test
    public void receiverSendsPendingEventsWhenTheNetworkIsBack() throws Exception {
        List<Object> posted = new ArrayList<>();
        LorviRen.EventBus.getInstance().subscribe((key, value) -> posted.add(value), LorviRen.EventType.NETWORK_CHANGED);
        AppsFlyerNetworkChangedReceiver receiver = new AppsFlyerNetworkChangedReceiver(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The original network info is kept so it can be restored after the offline step.
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        // With no active network, the receiver sends nothing, and the test expects it to post
        // false on the bus.
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = pending(queue()).size();
        receiver.onReceive(app, new Intent());
        idle(queue());
        assertEquals(before, pending(queue()).size());

        // Restoring the network makes the receiver flush, which adds one error event, and post
        // true.
        shadowOf(cm).setActiveNetworkInfo(connected);
        receiver.onReceive(app, new Intent());
        idle(queue());
        // the flush ran: its attempt to reach the endpoint is reported as an error event
        List<JSONObject> queued = pending(queue());
        assertEquals(before + 1, queued.size());
        assertEquals("error", queued.get(before).getString("event"));
        assertEquals(Boolean.TRUE, posted.get(posted.size() - 1));
        assertTrue(posted.contains(Boolean.FALSE));
    }

    private static Object queue() throws Exception {
        return field(field(Tracker.class, "instance"), "queue");
    }

    /**
     * The list is copied before iterating so handler work cannot change it mid-loop; each event's
     * params are turned into JSON.
     */
    private static List<JSONObject> pending(Object queue) throws Exception {
        List<JSONObject> result = new ArrayList<>();
        for (Object event : new ArrayList<>((List<?>) field(queue, "pendingEvents"))) {
            result.add(((EventData) field(event, "params")).toJSONObject());
        }
        return result;
    }

    /**
     * Idling the owner's handler looper runs its posted tasks on the test thread before the next
     * check.
     */
    private static void idle(Object owner) throws Exception {
        shadowOf(((Handler) field(owner, "handler")).getLooper()).idle();
    }

    /**
     * Accepts a Class for static fields, reading them with a null receiver, or an object for
     * instance fields. getDeclaredField sees only fields declared on that exact class, not
     * inherited ones.
     */
    private static Object field(Object owner, String name) throws Exception {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }
}
