/*
 * Drives the socket client end to end against a local GameServer under Robolectric. setUp starts
 * the server on a free port, points ServerConfig at it, rebuilds the client's URL list,
 * initialises SocketClient and ReconnectManager, and subscribes two collectors to the event bus.
 * Each test starts a connection with ReconnectManager.onResume. It then reads what the client sent
 * through takeRequest and what it announced through the posted and states lists. Retry timing is
 * checked by moving the main looper's clock with idleFor, so every delay is measured in looper
 * time, not wall time.
 */
package connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appsflyer.AppContextHolder;

import gameserver.GameServer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import messages.ServerMessage;

import net.RequestSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import protocol.Request;
import protocol.Routes;

import requests.HeartbeatRequest;

@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own server, and
     * tearDown shuts it down.
     */
    private final GameServer gameServer = new GameServer();
    /**
     * Copy-on-write lists let bus callbacks append while the test thread reads or clears them.
     */
    private final List<ServerMessage> posted = new CopyOnWriteArrayList<>();
    private final List<Object> states = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port; url() then reports the address actually bound.
        gameServer.start(0);
        server.ServerConfig.getInstance().setServerUrls(gameServer.url());
        SocketClient.getInstance().serverUrls = null; // built again from ServerConfig
        SocketClient.getInstance().init();
        ReconnectManager.getInstance().init();
        // The cast means this collector expects only ServerMessage payloads on SERVER_MESSAGE.
        LorviRen.EventBus.getInstance().subscribe((type, data) -> posted.add((ServerMessage) data),
                LorviRen.EventType.SERVER_MESSAGE);
        LorviRen.EventBus.getInstance().subscribe((type, data) -> states.add(data), LorviRen.EventType.CONNECT_STATE_CHANGED);
    }

    @After
    public void tearDown() throws Exception {
        gameServer.shutdown();
    }

    /**
     * Polls every 10 ms for up to 10 s and fails with "timed out" after that. Each round idles the
     * main looper, so work the client posts there gets to run while the test waits.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ConnectionManager.ConnectState state() {
        return ConnectionManager.getInstance().getConnectState();
    }

    /**
     * Waits up to 5000 ms for the next request the server received and returns its route field, so
     * successive calls see requests in arrival order.
     */
    private String nextRoute() throws InterruptedException {
        return gameServer.takeRequest(5000).get("route").getAsString();
    }

    /**
     * Login must be the first request on the wire; any later nextRoute call sees what followed it.
     */
    private void connectAndLogIn() throws InterruptedException {
        ReconnectManager.getInstance().onResume();
        await(() -> ConnectionManager.getInstance().isLoggedIn());
        assertEquals(Routes.loginRoute, nextRoute());
    }

    @Test
    public void connectsLogsInAndSendsRequests() throws Exception {
        connectAndLogIn();

        assertTrue(RequestSender.getInstance().send(new Request(Routes.goodsListRoute, null)));
        assertEquals(Routes.goodsListRoute, nextRoute());
    }

    @Test
    public void pushedMessageIsPostedOnEventBus() throws Exception {
        connectAndLogIn();

        gameServer.push(Routes.notifyUpdateUserIap, "{\"id\":7}");
        await(() -> !posted.isEmpty() && Routes.notifyUpdateUserIap.equals(posted.get(posted.size() - 1).type));
        assertEquals("{\"id\":7}", posted.get(posted.size() - 1).content);
    }

    @Test
    public void beforeLoginOnlyLoginAndHeartbeatGoOut() throws Exception {
        // With a null answer set for login, the test expects the client to stay in LOGGING_IN,
        // which is the window it probes.
        gameServer.answer(Routes.loginRoute, null);
        ReconnectManager.getInstance().onResume();
        await(() -> state() == ConnectionManager.ConnectState.LOGGING_IN);
        assertEquals(Routes.loginRoute, nextRoute());

        // Before login, a general request through RequestSender is refused (false), while a
        // heartbeat sent straight through SocketClient is accepted and reaches the server as
        // connTestRoute.
        assertFalse(RequestSender.getInstance().send(new Request(Routes.goodsListRoute, null)));
        assertTrue(SocketClient.getInstance().sendRequest(new HeartbeatRequest()));
        assertEquals(Routes.connTestRoute, nextRoute());
    }

    @Test
    public void closedConnectionIsRetriedWithDoublingDelayUpTo60s() throws Exception {
        connectAndLogIn();
        // Once the server stops accepting, the session is expected to end in FAILED and every
        // retry to fail again.
        gameServer.setAccepting(false);
        await(() -> state() == ConnectionManager.ConnectState.FAILED);

        // Expected delays in seconds: they double from 1 and cap at 60, and the cap is checked
        // twice to show it holds.
        for (int seconds : new int[]{1, 2, 4, 8, 16, 32, 60, 60}) {
            states.clear();
            // Stopping 10 ms short of the delay must show no CONNECTING yet, and the next 10 ms
            // must show it. For 4 s, that is 3990 ms and then 10 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L - 10));
            assertFalse(states.contains(ConnectionManager.ConnectState.CONNECTING));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            assertTrue(states.contains(ConnectionManager.ConnectState.CONNECTING));
            // The retry fails again because the server still refuses, so the next round measures
            // the next delay from a fresh FAILED.
            await(() -> state() == ConnectionManager.ConnectState.FAILED);
        }
    }

    @Test
    public void delayAskedByServerHoldsRetriesBack() throws Exception {
        // The server rejects login with code 500 and a delay of 5. The first retry is then
        // expected at 5 s, not at the 1 s backoff.
        gameServer.answer(Routes.loginRoute, "{\"code\":500,\"msg\":\"" + ServerMessages.RELOGIN_MUST_DELAY + "\",\"delay\":5}");
        ReconnectManager.getInstance().onResume();
        await(() -> state() == ConnectionManager.ConnectState.FAILED);

        states.clear();
        // 4990 ms plus the following 10 ms puts the retry at exactly 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4990));
        assertFalse(states.contains(ConnectionManager.ConnectState.CONNECTING));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(states.contains(ConnectionManager.ConnectState.CONNECTING));
    }

    @Test
    public void cfcAskedByServerGoesIntoTheNextUrl() throws Exception {
        account.UserInfo.setUid("");
        gameServer.answer(Routes.loginRoute, "{\"code\":500,\"msg\":\"" + ServerMessages.CFC_MISMATCHED + "\",\"cfc\":\"abc123\"}");
        ReconnectManager.getInstance().onResume();
        await(() -> state() == ConnectionManager.ConnectState.FAILED);
        // The cfc value from the rejection must not be in the URL of the failed attempt; it only
        // takes effect on the next connection.
        assertFalse(SocketClient.getInstance().getUrl().contains("abc123"));

        // One second is the first backoff delay, so this triggers the retry whose URL must carry
        // "abc123".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> SocketClient.getInstance().getUrl().contains("abc123"));
    }
}
