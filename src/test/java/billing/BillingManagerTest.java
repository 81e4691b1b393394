package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import bridge.GameBridge;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.mOxZTMR_resniper_2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import connection.ConnectionManager;
import connection.ReconnectManager;
import connection.SocketClient;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import managers.AppManager;
import managers.ConfigManager;
import managers.UserManager;

import model.ConfigModels;
import model.UserModels;

import net.AccountEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import protocol.Routes;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    private final GameServer gameServer = new GameServer();
    private final List<String> toGame = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    private KeyPair keys;

    @Before
    public void setUp() throws Exception {
        mOxZTMR_resniper_2.init(RuntimeEnvironment.getApplication());
        BillingClient.reset(); // before the login, which refreshes the billing of the test before
        gameServer.start(0);
        server.ServerConfig.getInstance().setServerUrls(gameServer.url());
        Field urls = SocketClient.class.getDeclaredField("serverUrls");
        urls.setAccessible(true);
        urls.set(SocketClient.getInstance(), null); // built again from ServerConfig
        SocketClient.getInstance().init();
        ReconnectManager.getInstance().init();
        ReconnectManager.getInstance().onResume();
        long end = System.currentTimeMillis() + 5000;
        while (!ConnectionManager.getInstance().isLoggedIn() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(Routes.loginRoute, gameServer.takeRequest(2000).get("route").getAsString());

        // The store holds the products under the SKU type the app passes: a hidden string, empty.
        BillingClient.putSku(new SkuDetails("{\"productId\":\"gem\",\"type\":\"\",\"price\":\"$0.99\",\"price_currency_code\":\"USD\"}"));
        BillingClient.putSku(new SkuDetails("{\"productId\":\"vip\",\"type\":\"\",\"price\":\"$4.99\",\"price_currency_code\":\"USD\"}"));
        keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        AppManager.getInstance().getAppInfo().publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        GameBridge.getInstance().setCallback(new Torvozo.Callback() {
            @Override
            public void send(String event, String json) {
                toGame.add(event + json);
            }
        });
        BillingManager.getInstance().register(Robolectric.buildActivity(Activity.class).setup().get());
        idle();
        // Once subscriptions were queried they never count as ready (both SKU types are the same hidden, empty
        // string); this singleton outlives each test, so each starts as after a login without subscriptions.
        Field subsReady = BillingHelper.class.getDeclaredField("subsReady");
        subsReady.setAccessible(true);
        subsReady.set(BillingHelper.getInstance(), true);
    }

    @After
    public void tearDown() throws Exception {
        gameServer.shutdown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void logIn(String billingSettings) {
        ConfigManager.getInstance().setSettings(gson.fromJson("{\"plugins\":{\"billing\":" + billingSettings + "}}", ConfigModels.Settings.class));
        LorviRen.EventBus.getInstance().post(LorviRen.valneTix_2.ACCOUNT_EVENT, AccountEvent.Type.LOGGED_IN);
        idle();
    }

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

    private JsonObject nextRequest(String route) throws InterruptedException {
        JsonObject request = gameServer.takeRequest(2000);
        assertEquals(route, request.get("route").getAsString());
        return request.getAsJsonObject("data");
    }

    @Test
    public void loginSendsPricesToGameAndPaidPurchaseGoesToServerForVerification() throws Exception {
        logIn("{\"inAppProducts\":[{\"productId\":\"gem\"}]}");
        assertTrue(toGame.contains("inAppProducts[{\"id\":\"gem\",\"HgUsXBW_resniper\":\"$0.99\",\"GaltaRix\":\"USD\",\"type\":\"\"}]"));

        Purchase purchase = BillingClient.pay("gem", "GPA.1", data -> sign(keys, data));
        idle();
        JsonObject data = nextRequest(Routes.iapCallbackRoute);
        assertEquals(purchase.getOriginalJson(), data.get("purchaseData").getAsString());
        assertEquals(purchase.getSignature(), data.get("signature").getAsString());
        assertTrue(IapHelper.isPurchased("gem"));
    }

    @Test
    public void nothingGoesToServerWithoutPaymentOrWithForgedSignature() throws Exception {
        logIn("{\"inAppProducts\":[{\"productId\":\"gem\"}]}");
        IapHelper.launchBillingFlow("gem");
        idle();
        assertFalse(IapHelper.isPurchased("gem"));

        KeyPair forger = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        BillingClient.pay("gem", "GPA.2", data -> sign(forger, data));
        idle();
        assertNull(gameServer.takeRequest(300));
    }

    @Test
    public void paidSubscriptionStopsAtHiddenKeyBeforeOrderReport() throws Exception {
        logIn("{\"subscriptionProducts\":[{\"productId\":\"vip\"}]}");
        BillingClient.pay("vip", "GPA.3", data -> sign(keys, data));
        idle();
        // Verified, it reaches onPurchaseJson, whose first key is hidden (its bytes without their key): no report.
        assertTrue(IapHelper.isPurchased("vip"));
        assertNull(gameServer.takeRequest(300));
    }

    @Test
    public void userDataSendsPendingOrdersAndSubscriptionsToGame() {
        logIn("{\"subscriptionProducts\":[{\"productId\":\"vip\"}]}");
        UserManager.getInstance().setUserData(gson.fromJson("{\"timedItems\":[{\"id\":\"gem\",\"orderId\":\"GPA.4\",\"expireTime\":100},"
                + "{\"id\":\"vip\",\"orderId\":\"GPA.5\",\"expireTime\":2000000000}]}", UserModels.UserData.class));
        assertTrue(toGame.contains("pendingOrders[{\"id\":\"gem\",\"orderId\":\"GPA.4\"}]"));
        assertTrue(toGame.contains("subscriptions[{\"id\":\"vip\",\"expireTime\":2000000000000}]"));
    }

    @Test
    public void consumeBillingIapPurchaseSendsConsumeRequest() throws Exception {
        BillingManager.getInstance().consumeBillingIapPurchase("GPA.6");
        assertEquals("GPA.6", nextRequest(Routes.iapNotifyAckRoute).get("orderId").getAsString());
        // The consumed orders' file name is a hidden (empty) string: nothing is kept, a second call sends again.
        BillingManager.getInstance().consumeBillingIapPurchase("GPA.6");
        assertEquals("GPA.6", nextRequest(Routes.iapNotifyAckRoute).get("orderId").getAsString());
    }
}
