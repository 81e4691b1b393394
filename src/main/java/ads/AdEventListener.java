/*
 * Callback interface with one hook per SDK event. It covers init, plain values, rewarded and
 * interstitial ad info and errors, and loaded product, pending-order and subscription lists. It
 * also covers option events, and several hooks return a boolean to their caller.
 */
package ads;

import com.appsflyer.ProductInfo;
import com.appsflyer.PendingOrder;
import com.appsflyer.Subscription;

import java.util.List;

/** The SDK's event hooks that LoggingListener logs. */
public interface AdEventListener {
    void onInit();

    void onValue(String val);

    boolean onLoggingChanged(boolean isLogging);

    boolean onAttributionId(String attributionId);

    void onRewardedVideoAdInfo(String info);

    void onRewardedVideoAdClosed(String message);

    void onRewardedVideoAdError(String error);

    void onInterstitialAdInfo(String info);

    void onInterstitialAdClicked(String info);

    void onInterstitialAdStatus(String info);

    void onInterstitialAdError(String error);

    void onData(String data);

    void onPayload(String payload);

    void onCurrency(String currencyId);

    boolean onItemsLoaded(List<ProductInfo> list);

    boolean onEntriesLoaded(List<PendingOrder> list);

    boolean onItemsUpdated(List<ProductInfo> list);

    boolean onRecordsLoaded(List<Subscription> list);

    boolean onOptionSelected(String ot);

    boolean onOptionShown(String ot);

    boolean onOptionConfirmed(String ot);

    boolean onOptionCancelled(String ot);

    boolean onOptionChanged(String ot);

    boolean onOptionCleared(String ot);
}
