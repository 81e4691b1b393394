/*
 * Checks BillingManager against a BillingClient that the test can reset, stock with SKUs and pay
 * through directly. The single test connects, loads the price of one in-app item, completes a
 * purchase and consumes it. It idles the main looper after each step so the client's callbacks run
 * before the next assertion, and the events list records every listener call in order.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AppContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    /**
     * Each listener call is stored as text so the whole order can be checked in one assertion.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void purchaseOfOtherTypeIsConsumedAfterPricesLoad() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // BillingClient is driven through static calls, so it is reset before stocking to drop
        // SKUs left by other tests.
        BillingClient.reset();
        // price_amount_micros is the price in millionths: 1990000 micros is 1.99, matching "$1.99"
        // and the value checked below.
        BillingClient.putSku(new SkuDetails("{\"productId\":\"coin\",\"type\":\"inapp\",\"price\":\"$1.99\",\"price_amount_micros\":1990000,\"price_currency_code\":\"USD\"}"));
        BillingManager manager = new BillingManager(Robolectric.buildActivity(Activity.class).setup().get(), new BillingManager.PurchaseListener() {
            public void onConnected() {
                events.add("connected");
            }

            public void onPurchasesResponse(int status) {
                events.add("response " + status);
            }

            public void onPurchased(Purchase purchase) {
                events.add("purchased " + purchase.getOrderId());
            }

            public void onConsumed(String purchaseToken, int responseCode) {
                events.add("consumed " + responseCode);
            }
        });
        // Lets the connection callback run, which produces the "connected" entry.
        shadowOf(Looper.getMainLooper()).idle();
        // The callback records the size of the returned list, expected to be 1 for the single
        // stocked SKU.
        manager.querySkuDetails("inapp", Collections.singletonList("coin"), (result, list) -> events.add("details " + list.size()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$1.99", manager.getPrice("coin"));
        assertEquals(1990000L, manager.getPriceAmountMicros("coin"));

        // Not of the type the app acknowledges (a hidden, empty string): the purchase is consumed.
        Purchase purchase = BillingClient.pay("coin", "GPA.7", data -> "sig");
        shadowOf(Looper.getMainLooper()).idle();
        // "response 0" must come before "purchased", and the order id from pay appears in the
        // purchased entry.
        assertEquals(List.of("connected", "details 1", "response 0", "purchased GPA.7"), events);
        assertTrue(manager.isPurchased("coin"));
        // This consume's result becomes the fifth event, index 4; the test expects it to report
        // ITEM_NOT_OWNED.
        manager.consume(purchase.getPurchaseToken(), "coin");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("consumed " + BillingClient.BillingResponseCode.ITEM_NOT_OWNED, events.get(4));
    }
}
