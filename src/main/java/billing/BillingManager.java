/*
 * Connects in-app billing with the game and the server: product prices, purchases, purchase
 * verification, order reports and consumption of one-time orders. Purchases arrive through the
 * BillingCallback methods and become verify or order-report requests sent through RequestSender.
 * Verify requests stay in pendingRequests until a server result message with a matching key
 * removes them. Server messages, account events and user data changes arrive on the event bus
 * subscriptions made in register and are routed by onEvent. On login the billing settings are
 * read, products queried, purchases restored and pending verifications resent, while onPause
 * writes pending requests to storage and onResume reads them back.
 */
package billing;

import tracking.Tracker;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import bridge.GameBridge;

import com.appsflyer.LogUtil;
import com.appsflyer.ProductInfo;
import com.appsflyer.PendingOrder;
import com.appsflyer.GsonProvider;
import com.appsflyer.AppContextHolder;
import com.appsflyer.Subscription;

import LorviRen.EventBus;
import LorviRen.EventListener;
import LorviRen.EventType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.reflect.TypeToken;

import managers.AppManager;
import managers.ConfigManager;
import managers.UserManager;

import messages.ServerMessage;

import model.ConfigModels;
import model.UserModels;

import net.AccountEvent;
import net.RequestSender;

import org.json.JSONException;
import org.json.JSONObject;

import requests.ConsumeRequest;
import requests.OrderReportRequest;
import requests.PurchaseVerifyRequest;

import jalroRen.StringDecoder;

import utils.DebugLog;
import VelriRel.FileStorage;

/**
 * Serves both as the billing library's callback and as an event bus listener, so one shared
 * instance sees both purchase results and server replies.
 */
public class BillingManager implements BillingCallback, EventListener {
    private static String TAG = "";
    /**
     * Verify requests still waiting for a server result, keyed by a string read from the purchase
     * JSON. Entries are added in trackRequest and removed by handleResult, retryPending or
     * savePending.
     */
    private Map<String, PurchaseVerifyRequest> pendingRequests = new HashMap();
    /**
     * Billing settings from the config, set on login by refreshSettings and read by onReady to
     * build the product lists. Until a login has happened it is null and onReady sends nothing.
     */
    public ConfigModels.BillingSettings responseData;
    /**
     * Timed items that were still unexpired when last seen, pruned by pruneExpired when they run
     * out.
     */
    private final List<UserModels.TimedItem> timedItems = new LinkedList();
    static {
        TAG = StringDecoder.decode(new byte[0], "");
    }
    private static BillingManager instance = null;

    /**
     * Creates the instance lazily on the first call, and later calls return that same object, so
     * its pending map and timed item list are shared by every caller.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public void init() {
    }

    public boolean isBillingInitSuccess() {
        return IapHelper.isBillingInitSuccess();
    }

    /**
     * Must run before purchases or events can be handled, because it installs this object as the
     * billing callback and subscribes to the three event types that onEvent switches on.
     */
    public void register(Activity activity) {
        IapHelper.init(activity, this);
        EventBus.getInstance().subscribe(this, EventType.SERVER_MESSAGE);
        EventBus.getInstance().subscribe(this, EventType.ACCOUNT_EVENT);
        EventBus.getInstance().subscribe(this, EventType.USER_DATA_CHANGED);
    }

    public void onResume(Activity activity) {
        // Reads back the requests that onPause wrote, so verifications not yet confirmed survive
        // the app going to the background.
        loadPending();
    }

    public void onPause(Activity activity) {
        // Writes pending requests to storage and clears them from memory. onResume reads them
        // back.
        savePending();
    }

    public void release(Activity activity) {
        BillingHelper.getInstance().release(activity);
    }

    @Override
    public void onPurchaseJson(String str) {
        Log.v(TAG, StringDecoder.decode(new byte[0], ""));
        try {
            JSONObject json = new JSONObject(str);
            // getString throws if the field is absent. The catch below then swallows it, so no
            // order is reported for that purchase.
            String string = json.getString(StringDecoder.decode(new byte[]{17, 71, 95, 1, 66, 80, 21, 124, 84}, ""));
            List<UserModels.TimedItem> list = (UserManager.getInstance().userData == null || UserManager.getInstance().userData.timedItems == null) ? null : UserManager.getInstance().userData.timedItems;
            // With no timed items on record, any purchase is reported as a new order.
            if (list != null && list.size() != 0) {
                UserModels.TimedItem timedItem = findTimedItem(string);
                if (timedItem == null) {
                    Log.v(TAG, StringDecoder.decode(new byte[0], ""));
                    reportOrder(json);
                } else {
                    // expireTime is in seconds
                    if (timedItem.expireTime * 1000L < ServerTime.getInstance().currentTimeMillis()) {
                        Log.v(TAG, StringDecoder.decode(new byte[0], ""));
                        reportOrder(json);
                    } else {
                        Log.v(TAG, StringDecoder.decode(new byte[0], ""));
                        // The item is still valid, so no order report is sent. The item is only
                        // kept in the local timed item list.
                        refreshTimedItem(timedItem);
                    }
                }
            } else {
                Log.v(TAG, StringDecoder.decode(new byte[0], ""));
                reportOrder(json);
            }
            LogUtil.d(TAG, StringDecoder.decode(new byte[0], "") + (list == null || list.size() == 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPurchased(String str, String str2) {
        Log.v(TAG, StringDecoder.decode(new byte[0], ""));
        // The purchase data and its signature go to the server for verification. The result comes
        // back later as a server message handled by handleResult.
        trackRequest(str, str2);
    }

    @Override
    public void onBillingError(int code) {
    }

    @Override
    public void onReady() {
        // Nothing is sent to the game before refreshSettings has stored billing settings.
        if (this.responseData != null) {
            if (this.responseData.inAppProducts != null) {
                List<ProductInfo> inAppList = new LinkedList();
                for (ConfigModels.Product product : this.responseData.inAppProducts) {
                    String price = IapHelper.getPrice(product.productId);
                    // A product with no price from the billing library is left out, so the game
                    // only receives products that have a price.
                    if (!TextUtils.isEmpty(price)) {
                        ProductInfo productInfo = new ProductInfo();
                        productInfo.id = product.productId;
                        productInfo.HgUsXBW_resniper = price;
                        productInfo.GaltaRix = IapHelper.getCurrency(product.productId);
                        productInfo.type = StringDecoder.decode(new byte[0], "");
                        inAppList.add(productInfo);
                    }
                }
                // The list is sent even when it is empty, for example when no product had a price
                // yet.
                GameBridge.getInstance().sendInAppProducts(inAppList);
            }
            if (this.responseData.subscriptionProducts != null) {
                List<ProductInfo> subscriptionList = new LinkedList();
                for (ConfigModels.Product product : this.responseData.subscriptionProducts) {
                    String price = IapHelper.getPrice(product.productId);
                    if (!TextUtils.isEmpty(price)) {
                        ProductInfo productInfo = new ProductInfo();
                        productInfo.id = product.productId;
                        productInfo.HgUsXBW_resniper = price;
                        productInfo.GaltaRix = IapHelper.getCurrency(product.productId);
                        productInfo.type = StringDecoder.decode(new byte[0], "");
                        subscriptionList.add(productInfo);
                    }
                }
                GameBridge.getInstance().sendSubscriptionProducts(subscriptionList);
            }
        }
    }

    private void handleAction(AccountEvent.Type eventType) {
        switch (eventType) {
            case LOGGED_IN:
                // Only a login triggers the settings refresh. Every other account event is
                // ignored.
                refreshSettings();
                break;
            default:
                break;
        }
    }

    private void refreshSettings() {
        String[] subscriptionIds;
        String[] inAppIds = null;
        ConfigModels.Settings settings = ConfigManager.getInstance().getSettings();
        // A null anywhere along the settings chain skips the product query, but purchase restore
        // and the retry of pending verifications still run below.
        ConfigModels.BillingSettings billingSettings = (settings == null || settings.plugins == null || settings.plugins.billing == null) ? null : settings.plugins.billing;
        if (billingSettings != null) {
            this.responseData = billingSettings;
            if (billingSettings.subscriptionProducts != null) {
                // Ids are copied in list order. When a list is missing its array stays null, and
                // that null is what queryProducts receives.
                subscriptionIds = new String[billingSettings.subscriptionProducts.size()];
                for (int i = 0; i < billingSettings.subscriptionProducts.size(); i++) {
                    subscriptionIds[i] = billingSettings.subscriptionProducts.get(i).productId;
                }
            } else {
                subscriptionIds = null;
            }
            if (billingSettings.inAppProducts != null) {
                inAppIds = new String[billingSettings.inAppProducts.size()];
                for (int i = 0; i < billingSettings.inAppProducts.size(); i++) {
                    inAppIds[i] = billingSettings.inAppProducts.get(i).productId;
                }
            }
            // The public key is set before products are queried, so the billing helper has it for
            // the results that follow.
            IapHelper.setPublicKey(AppManager.getInstance().getAppInfo().publicKey);
            IapHelper.queryProducts(inAppIds, subscriptionIds);
        }
        IapHelper.restorePurchases();
        // Resends the verify requests that a previous run left unconfirmed, now that the user is
        // logged in.
        retryPending();
    }

    private void reportOrder(JSONObject json) {
        Log.v(TAG, StringDecoder.decode(new byte[0], ""));
        // Counts the report attempt. The second count below only happens when send returns true.
        Tracker.logInt(StringDecoder.decode(new byte[0], ""), 1, true);
        OrderReportRequest request = new OrderReportRequest();
        ((OrderReportRequest.Data) request.data).orderId = json.optString(StringDecoder.decode(new byte[0], ""), "");
        ((OrderReportRequest.Data) request.data).packageName = json.optString(StringDecoder.decode(new byte[0], ""), "");
        ((OrderReportRequest.Data) request.data).productId = json.optString(StringDecoder.decode(new byte[0], ""), "");
        ((OrderReportRequest.Data) request.data).purchaseToken = json.optString(StringDecoder.decode(new byte[0], ""), "");
        if (RequestSender.getInstance().send(request)) {
            Tracker.logInt(StringDecoder.decode(new byte[0], ""), 1, true);
        }
    }

    private void trackRequest(String str, String str2) {
        Log.v(TAG, StringDecoder.decode(new byte[0], ""));
        Tracker.logInt(StringDecoder.decode(new byte[0], ""), 1, true);
        PurchaseVerifyRequest request = new PurchaseVerifyRequest();
        ((PurchaseVerifyRequest.Data) request.data).purchaseData = str;
        ((PurchaseVerifyRequest.Data) request.data).signature = str2;
        ((PurchaseVerifyRequest.Data) request.data).packageName = AppContextHolder.getContext().getPackageName();
        try {
            // The key is taken from the purchase data, so a later server result carrying the same
            // key can find and remove this request.
            String key = new JSONObject(((PurchaseVerifyRequest.Data) request.data).purchaseData).optString(StringDecoder.decode(new byte[0], ""), "");
            if (!TextUtils.isEmpty(key)) {
                // The request is stored before it is sent, so it can be retried if no success
                // result arrives. Purchase data that is not valid JSON, or that has an empty key,
                // is still sent but not kept.
                this.pendingRequests.put(key, request);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (RequestSender.getInstance().send(request)) {
            Tracker.logInt(StringDecoder.decode(new byte[0], ""), 1, true);
        }
    }

    /**
     * Returns the first timed item in the user data whose id equals the given string. It returns
     * null when there is no user data, the list is empty or nothing matches.
     */
    UserModels.TimedItem findTimedItem(String str) {
        List<UserModels.TimedItem> list = (UserManager.getInstance().userData == null || UserManager.getInstance().userData.timedItems == null) ? null : UserManager.getInstance().userData.timedItems;
        if (list == null || list.size() == 0) {
            return null;
        }
        for (UserModels.TimedItem timedItem : list) {
            if (TextUtils.equals(timedItem.id, str)) {
                return timedItem;
            }
        }
        return null;
    }

    @Override
    public void onEvent(EventType eventType, Object eventData) {
        switch (eventType) {
            case SERVER_MESSAGE:
                // The casts assume each event type is always published with this payload type. Any
                // other payload throws a ClassCastException.
                dispatch((ServerMessage) eventData);
                break;
            case ACCOUNT_EVENT:
                handleAction((AccountEvent.Type) eventData);
                break;
            case USER_DATA_CHANGED:
                syncTimedItems();
                break;
            default:
                break;
        }
    }

    /**
     * Runs whenever user data changes. It splits the server's timed items into subscriptions and
     * one-time orders, and tells the game about each group.
     */
    private void syncTimedItems() {
        List<UserModels.TimedItem> list = (UserManager.getInstance().userData == null || UserManager.getInstance().userData.timedItems == null) ? null : UserManager.getInstance().userData.timedItems;
        if (list != null) {
            if (DebugLog.getDebug()) {
                Log.v(TAG, StringDecoder.decode(new byte[0], "") + GsonProvider.getGson().toJson(list));
            }
            List<Subscription> subscriptions = new LinkedList<>();
            List<PendingOrder> unconsumedOrders = new LinkedList<>();
            HashSet<String> consumed = loadConsumed();
            Set<String> currentOrderIds = new HashSet<>();
            for (UserModels.TimedItem timedItem : list) {
                // Subscriptions are sent with their expiry converted to milliseconds and are
                // tracked through refreshTimedItem. All other items are treated as one-time
                // orders.
                if (IapHelper.isSubscription(timedItem.id)) {
                    Subscription subscription = new Subscription();
                    subscription.id = timedItem.id;
                    subscription.expireTime = timedItem.expireTime * 1000L;
                    subscriptions.add(subscription);
                    refreshTimedItem(timedItem);
                } else {
                    currentOrderIds.add(timedItem.orderId);
                    // Only orders the client has not consumed yet are passed to the game as
                    // pending. For example, with consumed ids {A, B} and server orders A and C,
                    // only C is pending and the saved set shrinks to {A}.
                    if (!consumed.contains(timedItem.orderId)) {
                        PendingOrder order = new PendingOrder();
                        order.id = timedItem.id;
                        order.orderId = timedItem.orderId;
                        unconsumedOrders.add(order);
                    }
                }
            }
            // forget consumed order ids that the server no longer lists
            Iterator<String> it = consumed.iterator();
            while (it.hasNext()) {
                if (!currentOrderIds.contains(it.next())) {
                    it.remove();
                }
            }
            saveConsumed(consumed);
            Log.v(TAG, StringDecoder.decode(new byte[0], ""));
            // Both lists are sent even when empty, so the game also learns that nothing is
            // pending.
            GameBridge.getInstance().sendPendingOrders(unconsumedOrders);
            GameBridge.getInstance().sendSubscriptions(subscriptions);
        }
    }

    /**
     * The hash code only narrows the choice, and equals confirms the match. If the type matches
     * none of the four, c keeps 65535 and no handler runs.
     */
    private void dispatch(ServerMessage message) {
        String type = message.type;
        char c = 65535;
        int hashCode = type.hashCode();
        if (hashCode != -2143118239) {
            if (hashCode != -181021032) {
                if (hashCode != 1055950126) {
                    if (hashCode == 2058727989 && type.equals(StringDecoder.decode(new byte[0], ""))) {
                        c = 3;
                    }
                } else if (type.equals(StringDecoder.decode(new byte[0], ""))) {
                    c = 1;
                }
            } else if (type.equals(StringDecoder.decode(new byte[0], ""))) {
                c = 0;
            }
        } else if (type.equals(StringDecoder.decode(new byte[0], ""))) {
            c = 2;
        }
        if (c == 0) {
            validateCommand(message);
        } else if (c == 1) {
            handleStatus(message);
        } else if (c == 2) {
            pruneExpired(message.content);
        } else if (c == 3) {
            handleResult(message);
        }
    }

    private void validateCommand(ServerMessage message) {
        try {
            new JSONObject(message.content).has(StringDecoder.decode(new byte[0], ""));
        } catch (JSONException e) {
        }
    }

    /**
     * Parses a status reply. It only logs, and it adds a tracker count when the nested code is 0.
     * Parse errors are swallowed.
     */
    private void handleStatus(ServerMessage message) {
        Log.v(TAG, StringDecoder.decode(new byte[0], ""));
        try {
            JSONObject json = new JSONObject(message.content);
            if (json.has(StringDecoder.decode(new byte[0], ""))) {
                JSONObject result = json.getJSONObject(StringDecoder.decode(new byte[0], ""));
                if (result.has(StringDecoder.decode(new byte[0], ""))) {
                    int i = result.getInt(StringDecoder.decode(new byte[0], ""));
                    Log.v(TAG, StringDecoder.decode(new byte[0], "") + i);
                    if (i == 0) {
                        Tracker.logInt(StringDecoder.decode(new byte[0], ""), 1, true);
                    }
                }
            } else if (json.has(StringDecoder.decode(new byte[0], ""))) {
                Log.v(TAG, StringDecoder.decode(new byte[0], "") + json.getString(StringDecoder.decode(new byte[0], "")));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Finishes a verification. Code 200 counts a success and drops the matching pending request,
     * and code -1 drops it without counting. Any other code only logs and leaves the request
     * pending, so the next login resends it through retryPending.
     */
    private void handleResult(ServerMessage message) {
        Log.v(TAG, StringDecoder.decode(new byte[0], ""));
        try {
            JSONObject json = new JSONObject(message.content);
            if (json.has(StringDecoder.decode(new byte[0], ""))) {
                JSONObject result = json.getJSONObject(StringDecoder.decode(new byte[0], ""));
                if (result.has(StringDecoder.decode(new byte[0], ""))) {
                    int i = result.getInt(StringDecoder.decode(new byte[0], ""));
                    if (i != 200) {
                        if (i == -1) {
                            String key = result.optString(StringDecoder.decode(new byte[0], ""), "");
                            if (!TextUtils.isEmpty(key)) {
                                Log.v(TAG, StringDecoder.decode(new byte[0], "") + i);
                                this.pendingRequests.remove(key);
                            }
                        } else {
                            Log.v(TAG, StringDecoder.decode(new byte[0], "") + i);
                        }
                    } else {
                        Tracker.logInt(StringDecoder.decode(new byte[0], ""), 1, true);
                        String key = result.optString(StringDecoder.decode(new byte[0], ""), "");
                        if (!TextUtils.isEmpty(key)) {
                            Log.v(TAG, StringDecoder.decode(new byte[0], "") + i);
                            this.pendingRequests.remove(key);
                        }
                    }
                }
            } else if (json.has(StringDecoder.decode(new byte[0], ""))) {
                Log.v(TAG, StringDecoder.decode(new byte[0], "") + json.getString(StringDecoder.decode(new byte[0], "")));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps only unexpired items. Removing before adding means the same item is not listed twice
     * and now sits at the end of the list. Expired items are logged and left as they are.
     */
    private void refreshTimedItem(UserModels.TimedItem timedItem) {
        if (timedItem.expireTime * 1000L >= ServerTime.getInstance().currentTimeMillis()) {
            this.timedItems.remove(timedItem);
            this.timedItems.add(timedItem);
            LogUtil.d(TAG, StringDecoder.decode(new byte[0], "") + timedItem.id);
            return;
        }
        LogUtil.d(TAG, StringDecoder.decode(new byte[0], "") + timedItem.id);
    }

    private boolean saveConsumed(HashSet<String> consumed) {
        try {
            // Failures are caught and reported as false. No caller shown here checks the result.
            FileStorage.saveFile(AppContextHolder.getContext(), StringDecoder.decode(new byte[0], ""), GsonProvider.getGson().toJson(consumed), true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Never returns null. A missing file, unreadable content or a null parse result all give an
     * empty set, so every order then counts as unconsumed.
     */
    private HashSet<String> loadConsumed() {
        try {
            HashSet<String> consumed = GsonProvider.getGson().fromJson(FileStorage.loadFile(AppContextHolder.getContext(), StringDecoder.decode(new byte[0], ""), true), new TypeToken<Set<String>>() {
            }.getType());
            return consumed == null ? new HashSet<>() : consumed;
        } catch (Exception e) {
            return new HashSet<>();
        }
    }

    /**
     * Does nothing for an order already in the consumed set. The id is recorded only when send
     * returns true, so a failed send can be repeated by a later call.
     */
    public void consumeBillingIapPurchase(String orderId) {
        HashSet<String> consumed = loadConsumed();
        if (consumed.contains(orderId)) {
            return;
        }
        ConsumeRequest request = new ConsumeRequest();
        ((ConsumeRequest.Data) request.data).orderId = orderId;
        if (RequestSender.getInstance().send(request)) {
            consumed.add(orderId);
            saveConsumed(consumed);
        }
    }

    private void loadPending() {
        try {
            String loadFile = FileStorage.loadFile(AppContextHolder.getContext(), StringDecoder.decode(new byte[0], ""), true);
            if (!TextUtils.isEmpty(loadFile)) {
                // Loaded entries are merged into the in-memory map. An entry with the same key
                // replaces the one in memory.
                HashMap hashMap = (HashMap) GsonProvider.getGson().fromJson(loadFile, new TypeToken<HashMap<String, PurchaseVerifyRequest>>() {
                }.getType());
                if (hashMap != null && !hashMap.isEmpty()) {
                    this.pendingRequests.putAll(hashMap);
                }
            }
        } catch (Exception e) {
        }
    }

    private void savePending() {
        try {
            if (this.pendingRequests != null) {
                String json = GsonProvider.getGson().toJson(this.pendingRequests);
                if (!TextUtils.isEmpty(json)) {
                    FileStorage.saveFile(AppContextHolder.getContext(), StringDecoder.decode(new byte[0], ""), json, true);
                    // The map is cleared only after the file was written without an exception, so
                    // a failed write leaves the requests in memory.
                    this.pendingRequests.clear();
                }
            }
        } catch (Exception e) {
        }
    }

    private void retryPending() {
        Map<String, PurchaseVerifyRequest> map = this.pendingRequests;
        if (map != null && !map.isEmpty()) {
            // iterate over a copy, trackRequest puts the request back into the map
            for (Map.Entry entry : new HashMap<>(this.pendingRequests).entrySet()) {
                // Each entry is removed before it is resent. trackRequest puts it back only when
                // its purchase data still yields a non-empty key, otherwise the request is dropped
                // after this one attempt.
                this.pendingRequests.remove(entry.getKey());
                PurchaseVerifyRequest request = (PurchaseVerifyRequest) entry.getValue();
                Log.v(TAG, StringDecoder.decode(new byte[0], ""));
                trackRequest(((PurchaseVerifyRequest.Data) request.data).purchaseData, ((PurchaseVerifyRequest.Data) request.data).signature);
            }
        }
    }

    /**
     * Returns early when the message content has the field checked below. Content that is not
     * valid JSON falls through to pruning.
     */
    private void pruneExpired(String str) {
        boolean z = false;
        try {
            if (new JSONObject(str).has(StringDecoder.decode(new byte[0], ""))) {
                return;
            }
        } catch (JSONException e) {
        }
        Iterator<UserModels.TimedItem> it = this.timedItems.iterator();
        while (it.hasNext()) {
            // For example, an item with expireTime 100 is removed once server time passes 100,000
            // ms.
            if (it.next().expireTime * 1000L < ServerTime.getInstance().currentTimeMillis()) {
                it.remove();
                z = true;
            }
        }
        if (z) {
            // A purchase restore runs only if at least one item expired in this pass.
            IapHelper.restorePurchases();
        }
    }
}
