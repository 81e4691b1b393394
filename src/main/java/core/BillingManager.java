/*
 * Wraps a Play Billing BillingClient for one Activity: the constructor starts a connection and
 * tells the PurchaseListener once setup returns OK. Product details fetched by querySkuDetails are
 * cached in skuDetailsMap, which the price and text getters, launchBillingFlow, shouldAcknowledge
 * and reportPurchase read under that map's lock. Purchases reach onPurchasesUpdated either from a
 * billing flow or replayed by handleQueryResult after queryPurchases or queryPurchaseHistory. Each
 * PURCHASED one is then acknowledged or consumed, recorded in acknowledgedPurchases, passed to
 * onPurchased and reported to the analytics calls. Work that needs the service goes through
 * whenConnected, which first reconnects when the connected flag is false.
 */
package core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.appsflyer.LogUtil;
import com.appsflyer.EventAgent;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jalroRen.StringDecoder;

/**
 * BillingManager is class that encapsulate In App Billing service's connection and
 * purchase. The caller must provide {@link PurchaseListener} to get event thrown by
 * {@link com.android.billingclient.api.BillingClient}.
 *
 */

public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Sentinel held in setupResponseCode until the first setup callback, so getSetupResponseCode
     * returns -1 and isSetupOk is false until then.
     */
    public final static int UNSET_CODE = -1;

    private final static String TAG = StringDecoder.decode(new byte[]{ }, "");
    private final static String EMPTY =StringDecoder.decode(new byte[]{ }, "");
    /**
     * Built once in the constructor with this object as its purchases-updated listener. destroy
     * ends the connection and sets it to null, and handleQueryResult checks for null before
     * replaying results.
     */
    private BillingClient billingClient;
    private final PurchaseListener listener;
    /**
     * Keyed by sku and filled only by successful querySkuDetails responses. A requery replaces an
     * entry and nothing removes one. Every read and write here holds this map's monitor.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Purchases whose acknowledge or consume call came back OK. handleQueryResult clears it before
     * replaying a query, so it holds the latest query's purchases plus any from later flows.
     */
    private final Set<Purchase> acknowledgedPurchases = new HashSet<>();
    private final Activity mActivity;
    /**
     * Created on the first consume call. Tokens are added and never removed, so a repeated consume
     * of the same token is ignored for the life of this object.
     */
    private Set<String> consumingTokens;
    /**
     * True after an OK setup and false after a disconnect. whenConnected uses it to decide whether
     * to reconnect first.
     */
    private boolean connected;
    /**
     * Last code from onBillingSetupFinished. It is written after onReady has run, not before.
     */
    private int setupResponseCode = UNSET_CODE;
    /**
     * Static, so it is shared by every instance. It must be set through setPublicKey before
     * isPurchaseVerified is used; otherwise verify hits an exception and returns false.
     */
    private static String publicKey;

    /**
     * querySkuDetails sorts every requested sku into one of these two sets by comparing the
     * requested type with a decoded constant. This happens before the query is sent.
     */
    private Set<String> matchedTypeSkus = new ArraySet<>();
    /**
     * shouldAcknowledge reads this set when no details are cached for a sku. A sku listed here is
     * acknowledged rather than consumed even before its details arrive.
     */
    private Set<String>  otherTypeSkus = new ArraySet<>();

    public interface ResultListener{
        void onResult(int status);
    }


    /**
     * Google内购
     */
    public interface PurchaseListener {

        /**
         * google接入成功
         */
        void onConnected();
        /**
         * 获取购买返回信息
         */
        void onPurchasesResponse(int status);

        /**
         * Called on the billing callback once an acknowledge or consume of a PURCHASED purchase
         * returns OK. It runs before the purchase is reported to analytics.
         */
        void onPurchased(Purchase purchase);

        /**
         * Called only for consumes started through consume(), with the token the library passes
         * back and its response code. Consumes made inside handlePurchase never call it.
         */
        void onConsumed(String purchaseToken,  int responseCode);


    }

    /**
     * The client is built with pending purchases enabled, and the connection starts at once.
     * onConnected fires only when setup returns OK. After a failed setup nothing retries until
     * whenConnected is next used.
     */
    public BillingManager(Activity activity, PurchaseListener listener) {

        LogUtil.d(StringDecoder.decode(new byte[]{ }, ""), StringDecoder.decode(new byte[]{ }, ""));
        this.mActivity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(this.mActivity).enablePendingPurchases().setListener(this).build();
        LogUtil.d(StringDecoder.decode(new byte[]{ }, ""), StringDecoder.decode(new byte[]{ }, ""));
                startConnection(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnected();
                        LogUtil.d(StringDecoder.decode(new byte[]{ }, ""), StringDecoder.decode(new byte[]{ }, ""));
                    }
                });
    }

    /**
     * 判断是否初始化成功 等于0 表示初始化成功
     */
    public boolean isSetupOk() {
        // OK is 0. This stays false before setup finishes and after a failed setup, and a later
        // disconnect does not reset it.
        return setupResponseCode == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Returns the formatted price from cached details. It returns an empty string when the sku was
     * never returned by querySkuDetails.
     */
    public String getPrice(String sku) {
        synchronized(skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails details = skuDetailsMap.get(sku);
                if (details != null) {
                    return details.getPrice();
                }
            }
            return "";
        }
    }

    /**
     * Same lookup as getPrice, but reads the original price field and falls back to an empty
     * string.
     */
    public String getOriginalPrice(String sku) {
        synchronized(skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails details = skuDetailsMap.get(sku);
                if (details != null) {
                    return details.getOriginalPrice();
                }
            }
            return "";
        }
    }

    /**
     * Goes through getSkuDetails, so it takes the same lock and returns an empty string for
     * unknown skus.
     */
    public String getTitle(String sku) {
        SkuDetails details = getSkuDetails(sku);
        return details == null ? "" : details.getTitle();
    }

    public String getDescription(String sku) {
        SkuDetails details = getSkuDetails(sku);
        return details == null ? "" : details.getDescription();
    }

    /** An acknowledged or consumed purchase of the sku, else null. */
    public Purchase getPurchase(String sku) {
        // Linear scan that returns the first match. TextUtils.equals treats two nulls as equal, so
        // a null sku matches a purchase whose getSku is null.
        for (Purchase purchase : acknowledgedPurchases) {
            if (TextUtils.equals(purchase.getSku(), sku)) {
                return purchase;
            }
        }
        return null;
    }

    public boolean isPurchased(String sku) {
        return getPurchase(sku) != null;
    }

    /** The key (Base64 X.509 RSA) that purchase signatures are verified with. */
    public static void setPublicKey(String key) {
        publicKey = key;
    }

    /**
     * The signature is checked over the exact original JSON string, so any change to that string
     * makes verification fail.
     */
    public boolean isPurchaseVerified(Purchase purchase) {
        return verify(purchase.getSignature(), purchase.getOriginalJson(), publicKey);
    }

    /** Whether sig (Base64) is the SHA1withRSA signature of data under the key. */
    public boolean verify(String sig, String data, String key) {
        try {
            // The key is decoded from Base64 as an X.509 public key. The data's UTF-8 bytes are
            // hashed with SHA-1 and checked against the RSA signature. Any exception, such as bad
            // Base64, a wrong key format or a null argument, yields false, so callers can't tell
            // malformed input from a mismatch.
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT))));
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sig, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null when the sku has no cached entry.
     */
    public SkuDetails getSkuDetails(String sku) {
        synchronized(skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
               return skuDetailsMap.get(sku);
            }
            return null;
        }
    }

    /**
     * Micros are millionths of the currency unit: a price of 1.99 is 1990000. An unknown sku gives
     * 0, which callers can't tell apart from a zero price.
     */
    public long getPriceAmountMicros(String sku) {
        synchronized(skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails details = skuDetailsMap.get(sku);
                if (details != null) {
                    return details.getPriceAmountMicros();
                }
            }
            return 0L;
        }
    }

    /**
     * Currency code from cached details, or an empty string for an unknown sku.
     */
    public String getPriceCurrencyCode(String sku) {
        synchronized(skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails details = skuDetailsMap.get(sku);
                if (details != null) {
                    return details.getPriceCurrencyCode();
                }
            }
            return "";
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, @Nullable List<Purchase> purchases) {
        // onPurchasesResponse gets every code, including errors and the synthesized OK from
        // handleQueryResult. An OK result with a null list stops after that call.
        final int responseCode = result.getResponseCode();
        listener.onPurchasesResponse(responseCode);
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{ }, ""));
           // The toast needs mActivity, so it relies on the Activity still being usable when the
           // cancel result arrives.
           Toast.makeText(mActivity, StringDecoder.decode(new byte[]{ }, ""), Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{ }, "") + responseCode + result.getDebugMessage());
        }
    }

    /**
     * 开启购买流程
     *
     */
    public boolean launchBillingFlow(String sku) {
        // Launches with no account or profile ids.
        return launchBillingFlow(sku, "", "");
    }

    /**
     * Returns false unless querySkuDetails has already cached details for the sku. The lock stays
     * held while the flow is launched.
     */
    public boolean launchBillingFlow(String sku, String accountId, String profileId) {
        synchronized(skuDetailsMap) {
            if (!skuDetailsMap.containsKey(sku)) {
                return false;
            }

            return launchBillingFlow(skuDetailsMap.get(sku), accountId, profileId);
        }
    }

    public boolean launchBillingFlow(SkuDetails details) {
        return launchBillingFlow(details, "", "");
    }


    /**
     * Refuses until setup has reported OK. A true result only means the flow started; the purchase
     * itself arrives later in onPurchasesUpdated.
     */
    public boolean launchBillingFlow(SkuDetails skuDetails, String accountId, String profileId) {
        if (!isSetupOk()) {
            return false;
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{ }, "")+accountId+StringDecoder.decode(new byte[]{ }, "")+profileId);
        BillingFlowParams params = null;
        // Both ids must be non-empty to be attached. If either is empty, neither is sent.
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(profileId)) {
            params = BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
        } else {
            params = BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(skuDetails)
                    .setObfuscatedAccountId(accountId)
                    .setObfuscatedProfileId(profileId)
                    .build();
        }

        BillingResult result = billingClient.launchBillingFlow(mActivity, params);
        return result.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    public Context getContext() {
        return mActivity;
    }

    /**
     * When the client exists but is not ready, it is left connected-as-is and is not set to null.
     */
    public void destroy() {

        LogUtil.d(TAG, StringDecoder.decode(new byte[]{ }, ""));
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * 查询商品详情
     *
     * @param type     类型
     * @param skuList  所有商品id
     * @param callback 返回到查询的回调
     */
    public void querySkuDetails(final String type, final List<String> skuList, final SkuDetailsResponseListener callback) {


        // Skus are classified before any connection is made, so shouldAcknowledge sees the
        // classification even if the query never completes.
        if (TextUtils.equals(StringDecoder.decode(new byte[]{ }, ""), type)) {
            matchedTypeSkus.addAll(skuList);
        } else {
            otherTypeSkus.addAll(skuList);
        }

        // The query runs at once when connected, otherwise after a reconnect. If that setup fails,
        // neither the query nor the caller's callback ever runs.
        whenConnected(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
                paramsBuilder.setSkusList(skuList).setType(type);
                billingClient.querySkuDetailsAsync(paramsBuilder.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                                // The cache is updated only for an OK response with a non-null
                                // list. The caller's callback then gets the raw result in every
                                // case, after the update, so it can already read getPrice and the
                                // other getters.
                                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList  != null) {
                                    synchronized(skuDetailsMap) {
                                        for (SkuDetails details : skuDetailsList) {
                                            LogUtil.d(StringDecoder.decode(new byte[]{ }, ""), StringDecoder.decode(new byte[]{ }, "") + details);
                                            skuDetailsMap.put(details.getSku(), details);
                                        }
                                    }
                                }
                                callback.onSkuDetailsResponse(result,skuDetailsList);
                            }
                        });
            }
        });

    }

    /**
     * The duplicate check only runs once the set exists. On the first call it is created and the
     * check is skipped, which is harmless because the set is empty.
     */
    public void consume(final String purchaseToken, String sku) {
        if (consumingTokens == null) {
            consumingTokens = new HashSet<>();
        } else if (consumingTokens.contains(purchaseToken)) {
            // Token was already scheduled to be consumed.
            LogUtil.v(TAG, StringDecoder.decode(new byte[]{ }, ""));
            return;
        }
        // The token is recorded before connecting, so repeated calls made during a reconnect are
        // dropped.
        consumingTokens.add(purchaseToken);
        final ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                // The token here is the callback's own parameter, which shadows the method
                // argument.
                listener.onConsumed(purchaseToken, billingResult.getResponseCode());
            }
        };

        whenConnected(new Runnable() {
            @Override
            public void run() {
                ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
                consumeParams.setPurchaseToken(purchaseToken);
                billingClient.consumeAsync(consumeParams.build(), consumeListener);
            }
        });

    }

    public int getSetupResponseCode() {
        return setupResponseCode;
    }

    private void handlePurchase( final Purchase purchase) {

        Analytics.AppsflyerManager appsflyerManager = new Analytics.AppsflyerManager();
        appsflyerManager.source = core.AppGlobals.source;
        appsflyerManager.sku = purchase.getSku();

        LogUtil.d(TAG, String.format(StringDecoder.decode(new byte[]{ }, ""),
                purchase.isAcknowledged(), purchase.getPurchaseState(), purchase.getOriginalJson()));

        // Pending or unspecified purchases are skipped entirely: they are not acknowledged, not
        // recorded and no listener call is made.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }

        // shouldAcknowledge picks the path. Acknowledged purchases stay owned, while the other
        // branch consumes the token.
        if (shouldAcknowledge(purchase)) {
            AcknowledgePurchaseParams.Builder acknowledgePurchaseParamsBuilder =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken());
            billingClient.acknowledgePurchase(acknowledgePurchaseParamsBuilder.build(),new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(final BillingResult billingResult) {

                    // Only an OK response records and notifies. Any other code returns silently,
                    // so the purchase is retried only when a later query replays it.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        acknowledgedPurchases.add(purchase);
                    } else {
                        return;
                    }

                    listener.onPurchased(purchase);
                    LogUtil.v(StringDecoder.decode(new byte[]{ }, ""), StringDecoder.decode(new byte[]{ }, "") + purchase.getOriginalJson());
                    // A purchase with an empty order id is recorded and announced, but not
                    // reported.
                    if (TextUtils.isEmpty(purchase.getOrderId())) {
                        return;
                    }
                    reportPurchase(purchase, StringDecoder.decode(new byte[]{ }, ""));
                }
            });
        } else {
            // After an OK consume the purchase is still added to acknowledgedPurchases, so
            // isPurchased stays true for it until the next query clears the set.
            final ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        acknowledgedPurchases.add(purchase);
                    } else {
                        return;
                    }

                    listener.onPurchased(purchase);
                    LogUtil.v(StringDecoder.decode(new byte[]{ }, ""), StringDecoder.decode(new byte[]{ }, "") + purchase.getOriginalJson());

                    // Unlike the acknowledge branch, this reports without checking the order id.
                    reportPurchase(purchase, StringDecoder.decode(new byte[]{ }, ""));

                }
            };
            ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken());
            billingClient.consumeAsync(consumeParams.build(), consumeListener);
        }
        // Logged right after the async call is issued, before its result is known.
        LogUtil.d(TAG, StringDecoder.decode(new byte[]{ }, "") + purchase + StringDecoder.decode(new byte[]{ }, "")
                + purchase.getSignature() + purchase.isAutoRenewing());
    }


    /**
     * With cached details, the sku's type is compared to a decoded constant. Without them, the
     * result is true when the sku is in otherTypeSkus or starts with a decoded prefix. The
     * overload below repeats this rule, so the two must be kept in step.
     */
    public boolean shouldAcknowledge(Purchase purchase) {
        synchronized(skuDetailsMap) {
            if (skuDetailsMap.containsKey(purchase.getSku())) {
                return TextUtils.equals(skuDetailsMap.get(purchase.getSku()).getType(), StringDecoder.decode(new byte[]{ }, ""));
            } else {
                return otherTypeSkus.contains(purchase.getSku()) || purchase.getSku().startsWith(StringDecoder.decode(new byte[]{ }, ""));
            }
        }
    }


    /**
     * Same rule as the Purchase overload, applied to a bare sku string.
     */
    public boolean shouldAcknowledge(String sku) {
        synchronized(skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                return TextUtils.equals(skuDetailsMap.get(sku).getType(), StringDecoder.decode(new byte[]{ }, ""));
            } else {
                return otherTypeSkus.contains(sku) || sku.startsWith(StringDecoder.decode(new byte[]{ }, ""));
            }
        }
    }

    /**
     * On OK the set is cleared and the list is replayed through onPurchasesUpdated with a built OK
     * result. Every owned purchase is therefore acknowledged or consumed again through
     * handlePurchase, and the listener sees onPurchasesResponse(OK). A non-OK result leaves the
     * set untouched.
     */
    private void handleQueryResult(Purchase.PurchasesResult result) {
        if (billingClient != null && result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{ }, ""));
            acknowledgedPurchases.clear();
            BillingResult.Builder builder = BillingResult.newBuilder();
            builder.setResponseCode(BillingClient.BillingResponseCode.OK);
            onPurchasesUpdated(builder.build(), result.getPurchasesList());
        } else {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{ }, "") + result.getResponseCode() + StringDecoder.decode(new byte[]{ }, ""));
        }
    }

    public boolean isSubscriptionSupported() {
        // A synchronous check on the live client for a decoded feature name.
        BillingResult result = billingClient.isFeatureSupported(StringDecoder.decode(new byte[]{ }, ""));
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{ }, "") + result.getResponseCode());
        }
        return result.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * 查询用户订单
     *
     */
    public void queryPurchases() {
        whenConnected(new Runnable() {
            @Override
            public void run() {

                long time = System.currentTimeMillis();
                // queryPurchases returns synchronously here. It runs inside whenConnected, so it
                // runs only after setup returned OK.
                Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(StringDecoder.decode(new byte[]{ }, ""));
                LogUtil.v(StringDecoder.decode(new byte[]{ }, ""), StringDecoder.decode(new byte[]{ }, "") + (System.currentTimeMillis() - time) + StringDecoder.decode(new byte[]{ }, ""));
                // A second query with another decoded type runs only when isSubscriptionSupported
                // is true.
                if (isSubscriptionSupported()) {
                    Purchase.PurchasesResult subPurchasesResult =
                            billingClient.queryPurchases(StringDecoder.decode(new byte[]{ }, ""));
                    LogUtil.v(StringDecoder.decode(new byte[]{ }, ""), StringDecoder.decode(new byte[]{ }, "")+(System.currentTimeMillis()-time)+StringDecoder.decode(new byte[]{ }, ""));
                    LogUtil.v(StringDecoder.decode(new byte[]{ }, ""), StringDecoder.decode(new byte[]{ }, "")+subPurchasesResult.getResponseCode()
                            +StringDecoder.decode(new byte[]{ }, "")+subPurchasesResult.getPurchasesList().size());

                    if (subPurchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Appends into the list held by the first result, so handleQueryResult
                        // sees both sets of purchases as one list.
                        purchasesResult.getPurchasesList().addAll(subPurchasesResult.getPurchasesList());
                    } else {
                        LogUtil.e(StringDecoder.decode(new byte[]{ }, ""), StringDecoder.decode(new byte[]{ }, ""));
                    }
                } else if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    LogUtil.v(StringDecoder.decode(new byte[]{ }, ""), StringDecoder.decode(new byte[]{ }, ""));
                } else {
                    LogUtil.d(StringDecoder.decode(new byte[]{ }, ""), StringDecoder.decode(new byte[]{ }, "") + purchasesResult.getResponseCode());
                }
                // Judged only by the first query's code. If that query failed, handleQueryResult
                // drops the second query's purchases as well.
                handleQueryResult(purchasesResult);
            }
        });
    }

    /**
     * 查询购买历史
     */
    public void queryPurchaseHistory(final String type) {
        whenConnected(new Runnable() {
            @Override
            public void run() {

                // For the type equal to a decoded constant, nothing is queried when the feature
                // check fails.
                if (type.equals(StringDecoder.decode(new byte[]{ }, "")) && !isSubscriptionSupported()) {
                    return;
                }
                billingClient.queryPurchaseHistoryAsync(type, new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {

                        try {
                                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    List<Purchase> purchaseList = new ArrayList<>();
                                    for (PurchaseHistoryRecord record : purchaseHistoryRecordList) {
                                        // Each history record is rebuilt as a Purchase from its
                                        // JSON and signature. That constructor can throw while
                                        // parsing, which the surrounding catch absorbs.
                                        purchaseList.add(new Purchase(record.getOriginalJson(), record.getSignature()));
                                    }
                                    Purchase.PurchasesResult purchasesResult = new Purchase.PurchasesResult(result, purchaseList);
                                    LogUtil.d(StringDecoder.decode(new byte[]{ }, ""), StringDecoder.decode(new byte[]{ }, "") + result + StringDecoder.decode(new byte[]{ }, "") + purchasesResult.getPurchasesList());
                                    // The history replaces acknowledgedPurchases and goes through
                                    // handlePurchase, just as a live query would.
                                    handleQueryResult(purchasesResult);
                                } else {
                                    Log.d(StringDecoder.decode(new byte[]{ }, ""), String.format(StringDecoder.decode(new byte[]{ }, ""), result.getResponseCode(), result.getDebugMessage()));
                                }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 初始化
     */
    public void startConnection(final Runnable onReady) {
        // Each call starts a fresh connection attempt. onReady runs only when setup returns OK.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                LogUtil.d(StringDecoder.decode(new byte[]{ }, ""), StringDecoder.decode(new byte[]{ }, "") + responseCode);
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    connected = true;
                    if (onReady != null) {
                        onReady.run();
                    }
                }
                // Written after onReady has run. During the first onReady, and so inside
                // PurchaseListener.onConnected, isSetupOk still returns false and
                // launchBillingFlow refuses.
                setupResponseCode = responseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only the flag is cleared. The next whenConnected call starts the reconnection.
                connected = false;
            }
        });
    }
    /**
     * When not connected, the runnable is handed to startConnection and is silently dropped if
     * setup fails. Overlapping calls each start their own connection attempt.
     */
    private void whenConnected(Runnable runnable) {
        if (connected) {
            runnable.run();
        } else {
            startConnection( runnable);
        }
    }


    /**
     * Nothing is reported without cached details, because amount and currency come from them.
     */
    private void reportPurchase(Purchase purchase, String skuType) {
        if (purchase == null) {
            return;
        }
        SkuDetails skuDetails = getSkuDetails(purchase.getSku());
        if (skuDetails == null) {
            return;
        }
        // The event name starts from one decoded value and is replaced when skuType equals another
        // decoded constant.
        String appsflyerEvent = StringDecoder.decode(new byte[]{ }, "");
        if (TextUtils.equals(skuType, StringDecoder.decode(new byte[]{ }, ""))) {
            appsflyerEvent = StringDecoder.decode(new byte[]{ }, "");
        }

        // Converts micros to currency units: 4990000 becomes 4.99.
        double amount = (double)skuDetails.getPriceAmountMicros() / 1000000d;
        String currency = skuDetails.getPriceCurrencyCode();
        String orderId = purchase.getOrderId();

        // Each report call sits in its own try block, so a failure in one still lets the other
        // run.
        try {
            com.appsflyer.AttributionEvents
                    .logPurchase(appsflyerEvent, amount, currency, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The event value joins the formatted price, the currency code and the micros amount,
            // separated by decoded strings.
            EventAgent.onEvent(com.appsflyer.AppContextHolder.getContext(),
                    appsflyerEvent, skuDetails.getPrice() + StringDecoder.decode(new byte[]{ }, "")
                            + currency + StringDecoder.decode(new byte[]{ }, "")
                            + skuDetails.getPriceAmountMicros());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
