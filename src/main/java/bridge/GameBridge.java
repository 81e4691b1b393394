package bridge;

import Torvozo.Callback;

import com.appsflyer.BEeiMOV_resniper_2;
import com.appsflyer.CalneRex_2;
import com.appsflyer.k5mVkS3_resniper_2;
import com.appsflyer.solveLio_2;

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

    public void sendInAppProducts(List<BEeiMOV_resniper_2> products) {
        send("inAppProducts", products);
    }

    public void sendSubscriptionProducts(List<BEeiMOV_resniper_2> products) {
        send("subscriptionProducts", products);
    }

    public void sendPendingOrders(List<CalneRex_2> orders) {
        send("pendingOrders", orders);
    }

    public void sendSubscriptions(List<solveLio_2> subscriptions) {
        send("subscriptions", subscriptions);
    }

    private void send(String event, Object data) {
        if (callback != null) {
            callback.send(event, k5mVkS3_resniper_2.ja40mGY_resniper().toJson(data));
        }
    }
}
