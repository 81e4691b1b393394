/*
 * Implements each AdEventListener callback by writing one error-level Android log entry under a
 * shared tag and doing nothing else. The callbacks for logging state, attribution, rewarded video
 * and interstitial events append their argument to the message. The others ignore their argument,
 * and the list callbacks never read their lists. Every boolean callback returns true
 * unconditionally, so a caller that branches on the result always takes the same path.
 */
package ads;

import android.util.Log;

import com.appsflyer.ProductInfo;
import com.appsflyer.PendingOrder;
import com.appsflyer.Subscription;

import java.util.List;

public class LoggingListener implements AdEventListener {
    /**
     * Static and non-final, so it is set once at class load and shared by every instance;
     * reassigning it changes the tag of all later log calls from any instance.
     */
    private static String TAG = jalroRen.StringDecoder.decode(new byte[]{}, "");
    @Override
    public void onInit() {
        // Error level is used for every event here, including informational ones, so all these
        // entries appear under an error filter in logcat.
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onValue(final String val) {
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public boolean onLoggingChanged(boolean isLogging) {
        // String concatenation renders the flag as "true" or "false" after the message.
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + isLogging);
        return true;
    }

    @Override
    public boolean onAttributionId(String attributionId) {
        // A null attributionId is appended as the text "null", so this call does not throw on it.
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + attributionId);
        return true;
    }

    @Override
    public void onRewardedVideoAdInfo(String info) {
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + info);
    }

    @Override
    public void onRewardedVideoAdClosed(String message){
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + message);
    }

    @Override
    public void onRewardedVideoAdError(String error) {
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + error);
    }

    @Override
    public void onInterstitialAdInfo(String info) {
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + info);
    }

    @Override
    public void onInterstitialAdClicked(String info) {
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + info);
    }

    @Override
    public void onInterstitialAdStatus(String info) {
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + info);
    }

    @Override
    public void onInterstitialAdError(String error) {
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + error);
    }

    @Override
    public void onData(String data){
        // The data argument is neither read nor logged; only the fixed message is written.
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onPayload(String payload) {
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onCurrency(String currencyId) {
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));

    }

    @Override
    public boolean onItemsLoaded(List<ProductInfo> list) {
        // The list is never touched, so null or empty lists are accepted, and the result is true
        // whatever they hold.
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onEntriesLoaded(List<PendingOrder> list) {
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onItemsUpdated(List<ProductInfo> list) {
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onRecordsLoaded(List<Subscription> list) {
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    /**
     * The option callbacks from here through onOptionCleared share this shape: fixed message,
     * argument ignored, result true.
     */
    @Override
    public boolean onOptionSelected(String ot) {
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onOptionShown(String ot) {
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onOptionConfirmed(String ot) {
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onOptionCancelled(String ot) {
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onOptionChanged(String ot) {
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean onOptionCleared(String ot) {
        Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }


}
