/*
 * Runs the billing path end to end. A local GameServer answers the app's login with an RSA public
 * key, user data and billing settings. A test BillingClient holds the store's products and makes
 * purchases, and the Cocos bridge records what is sent to the game. Each test resets preferences,
 * the store and the bridge log, starts the server and points the socket at it, then starts
 * AppActivity through start() and waits for login. Purchases are signed with the test's key pair,
 * and the tests check which requests reach the server and which events reach the game.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.plugin.cocos.v310.AppActivity;
import com.google.gson.JsonObject;

import connection.ConnectionManager;
import connection.SocketClient;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import protocol.Routes;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    private final GameServer gameServer = new GameServer();
    private ActivityController<AppActivity> controller;
    private KeyPair keys;

    @Before
    public void setUp() throws Exception {
        TestPrefs.reset();
        BillingClient.reset();
        Cocos2dxJavascriptJavaBridge.EVALUATED.clear();
        // The store holds the products under the SKU type the app passes: a hidden string, empty.
        BillingClient.putSku(new SkuDetails("{\"productId\":\"gem\",\"type\":\"\",\"price\":\"$0.99\",\"price_currency_code\":\"USD\"}"));
        BillingClient.putSku(new SkuDetails("{\"productId\":\"coin\",\"type\":\"\",\"price\":\"$1.99\",\"price_currency_code\":\"USD\"}"));
        BillingClient.putSku(new SkuDetails("{\"productId\":\"vip\",\"type\":\"\",\"price\":\"$4.99\",\"price_currency_code\":\"USD\"}"));
        // A fresh key pair per test: its public half goes to the app in the login answer and
        // sign() uses its private half, so only purchases signed here verify.
        keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // Port 0 lets the server take a free port, and url() then gives the address the app
        // connects to.
        gameServer.start(0);
        gameServer.login("appInfo", "{\"publicKey\":\"" + Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()) + "\"}");
        // A timed item sent with the login; the first test expects the game to receive it as a
        // pending order.
        gameServer.login("userData", "{\"timedItems\":[{\"id\":\"gem\",\"orderId\":\"GPA.4\",\"expireTime\":100}]}");
        server.ServerConfig.getInstance().setServerUrls(gameServer.url());
        Field urls = SocketClient.class.getDeclaredField("serverUrls");
        urls.setAccessible(true);
        urls.set(SocketClient.getInstance(), null); // built again from ServerConfig
        // Once subscriptions were queried they never count as ready (both SKU types are the same hidden, empty
        // string); this singleton outlives each test, so each starts as after a login without subscriptions.
        Field subsReady = BillingHelper.class.getDeclaredField("subsReady");
        subsReady.setAccessible(true);
        subsReady.set(BillingHelper.getInstance(), true);
    }

    @After
    public void tearDown() throws Exception {
        // Destroying the activity ends its billing connection; every test must call start(), since
        // controller is set only there.
        controller.pause().stop().destroy();
        gameServer.shutdown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app; its login answer carries these billing settings beside the app info and user data. */
    private void start(String billingSettings) throws Exception {
        // Queued before the activity is built, so this answer belongs to the login that follows.
        gameServer.login("settings", "{\"plugins\":{\"billing\":" + billingSettings + "}}");
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // The login request must be the first one the server takes within five seconds.
        assertEquals(Routes.loginRoute, gameServer.takeRequest(5000).get("route").getAsString());
        idleUntil(() -> ConnectionManager.getInstance().isLoggedIn());
        idle();
    }

    /**
     * Login happens on another thread, so this alternates short sleeps with running the main
     * looper until the condition holds or five seconds pass. A timeout is not an error here; only
     * a later assertion can fail.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
    }

    /**
     * Matches the exact script the bridge evaluated, so key order and spacing in json must equal
     * what the app writes.
     */
    private static boolean gameGot(String event, String json) {
        return Cocos2dxJavascriptJavaBridge.EVALUATED.contains("cc.game.emit(\"" + event + "\"," + json + ")");
    }

    /**
     * Signs the purchase JSON with SHA1withRSA over its UTF-8 bytes and returns the signature
     * Base64-encoded.
     */
    private static String sign(KeyPair keyPair, String data) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(keyPair.getPrivate());
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits up to two seconds for the next request, checks its route, and returns only its data
     * object.
     */
    private JsonObject nextRequest(String route) throws InterruptedException {
        JsonObject request = gameServer.takeRequest(2000);
        assertEquals(route, request.get("route").getAsString());
        return request.getAsJsonObject("data");
    }

    @Test
    public void loginSendsProductsAndPendingOrderToGameAndPaidPurchaseGoesToServerForVerification() throws Exception {
        start("{\"inAppProducts\":[{\"productId\":\"gem\"},{\"productId\":\"coin\"}]}");
        assertTrue(gameGot("inAppProducts", "[{\"id\":\"gem\",\"HgUsXBW_resniper\":\"$0.99\",\"GaltaRix\":\"USD\",\"type\":\"\"},"
                + "{\"id\":\"coin\",\"HgUsXBW_resniper\":\"$1.99\",\"GaltaRix\":\"USD\",\"type\":\"\"}]"));
        assertTrue(gameGot("pendingOrders", "[{\"id\":\"gem\",\"orderId\":\"GPA.4\"}]"));

        // A payment signed with the login key is verified and forwarded unchanged: the request
        // carries the store's original JSON and signature.
        Purchase purchase = BillingClient.pay("gem", "GPA.1", data -> sign(keys, data));
        idle();
        JsonObject data = nextRequest(Routes.iapCallbackRoute);
        assertEquals(purchase.getOriginalJson(), data.get("purchaseData").getAsString());
        assertEquals(purchase.getSignature(), data.get("signature").getAsString());
        assertTrue(IapHelper.isPurchased("gem"));
    }

    @Test
    public void nothingGoesToServerWithoutPaymentOrWithForgedSignature() throws Exception {
        start("{\"inAppProducts\":[{\"productId\":\"gem\"}]}");
        // Starting the billing flow without pay() leaves the product unpaid.
        IapHelper.launchBillingFlow("gem");
        idle();
        assertFalse(IapHelper.isPurchased("gem"));

        KeyPair forger = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // Signed with another key: the signature does not verify and nothing reaches the server
        // within 300 ms.
        BillingClient.pay("gem", "GPA.2", data -> sign(forger, data));
        idle();
        assertNull(gameServer.takeRequest(300));
    }

    @Test
    public void paidSubscriptionStopsAtHiddenKeyBeforeOrderReport() throws Exception {
        start("{\"subscriptionProducts\":[{\"productId\":\"vip\"}]}");
        BillingClient.pay("vip", "GPA.3", data -> sign(keys, data));
        idle();
        // Verified, it reaches onPurchaseJson, whose first key is hidden (its bytes without their key): no report.
        assertTrue(IapHelper.isPurchased("vip"));
        assertNull(gameServer.takeRequest(300));
    }

    @Test
    public void pushedUserDataSendsPendingOrdersAndSubscriptionsToGame() throws Exception {
        start("{\"subscriptionProducts\":[{\"productId\":\"vip\"}]}");
        // The pushed update lists an order for gem and a subscription for vip. expireTime arrives
        // as 2000000000 and reaches the game multiplied by 1000, as 2000000000000.
        gameServer.push(Routes.notifyUpdateUserInfo, "{\"timedItems\":[{\"id\":\"gem\",\"orderId\":\"GPA.5\",\"expireTime\":100},"
                + "{\"id\":\"vip\",\"orderId\":\"GPA.6\",\"expireTime\":2000000000}]}");
        idleUntil(() -> gameGot("pendingOrders", "[{\"id\":\"gem\",\"orderId\":\"GPA.5\"}]"));
        assertTrue(gameGot("pendingOrders", "[{\"id\":\"gem\",\"orderId\":\"GPA.5\"}]"));
        assertTrue(gameGot("subscriptions", "[{\"id\":\"vip\",\"expireTime\":2000000000000}]"));
    }

    @Test
    public void consumeBillingIapPurchaseSendsConsumeRequest() throws Exception {
        start("{}");
        BillingManager.getInstance().consumeBillingIapPurchase("GPA.7");
        assertEquals("GPA.7", nextRequest(Routes.iapNotifyAckRoute).get("orderId").getAsString());
        // The consumed orders' file name is a hidden (empty) string: nothing is kept, a second call sends again.
        BillingManager.getInstance().consumeBillingIapPurchase("GPA.7");
        assertEquals("GPA.7", nextRequest(Routes.iapNotifyAckRoute).get("orderId").getAsString());
    }
}
