/*
 * Serializes product, pending-order and subscription lists to JSON with the shared Gson and passes
 * each one, tagged with its event name, to the single callback the game registered. setCallback
 * must run first, because until then every send is dropped silently. A later setCallback replaces
 * the earlier callback.
 */
package bridge;

import Torvozo.Callback;

import com.appsflyer.ProductInfo;
import com.appsflyer.PendingOrder;
import com.appsflyer.GsonProvider;
import com.appsflyer.Subscription;

import java.util.List;

/** Hands the game, as JSON through the game's callback, the products, pending orders and subscriptions. */
public class GameBridge {
    private static final GameBridge INSTANCE = new GameBridge();
    private Callback callback;

    public static GameBridge getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void sendInAppProducts(List<ProductInfo> products) {
        send("inAppProducts", products);
    }

    public void sendSubscriptionProducts(List<ProductInfo> products) {
        send("subscriptionProducts", products);
    }

    public void sendPendingOrders(List<PendingOrder> orders) {
        send("pendingOrders", orders);
    }

    public void sendSubscriptions(List<Subscription> subscriptions) {
        send("subscriptions", subscriptions);
    }

    /**
     * A null list still reaches the callback, since Gson writes it as the JSON text null. Only a
     * missing callback stops delivery.
     */
    private void send(String event, Object data) {
        if (callback != null) {
            callback.send(event, GsonProvider.getGson().toJson(data));
        }
    }
}
