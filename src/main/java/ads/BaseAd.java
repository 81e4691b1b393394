/*
 * Counts how often one ad placement has been shown and decides whether the set limits block
 * another show. The constructor restores the daily count from storage under the key a subclass
 * gives through getStorageKey. addShowCount, which subclasses call, raises both counts and writes
 * the daily one back. onNewDay zeroes both counts and saves. The session count lives only in
 * memory, so each new instance starts it at zero.
 */
package ads;

import android.content.Context;
import android.util.Log;

import jalroRen.StringDecoder;
import billing.Utils;

public abstract class BaseAd {
    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * A limit of zero or below, such as this default of -1, means no limit, because both checks
     * only compare against limits above zero.
     */
    private int sessionLimit = -1;
    private int dailyLimit = -1;
    private int sessionShowCount = 0;
    private int dailyShowCount = 0;
    private Context context;
    protected String placementId = "";
    private String network = "";
    private String scene = "";
    private String adType = "";

    public BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        // getStorageKey runs here before the subclass constructor body, so the key can rely only
        // on placementId, set just above, and on static fields.
        dailyShowCount = Utils.getByKey(context, getStorageKey(), 0);
    }

    abstract String getStorageKey();

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getNetwork() {
        return network;
    }

    protected void setAdType(String adType) {
        this.adType = adType;
    }

    private void saveCounts() {
        Utils.putAndCommitKey(context, getStorageKey(), dailyShowCount);
    }

    public boolean isLimited() {
        // Example: sessionLimit 3 with sessionShowCount 3 is limited, while a count of 2 is not.
        boolean sessionLimited = sessionLimit > 0 && sessionShowCount >= sessionLimit;
        boolean dailyLimited = dailyLimit > 0 && dailyShowCount >= dailyLimit;
        boolean result = sessionLimited || dailyLimited;
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + adType + StringDecoder.decode(new byte[]{}, "") + placementId + StringDecoder.decode(new byte[]{}, "") + result + StringDecoder.decode(new byte[]{}, "") + sessionShowCount + StringDecoder.decode(new byte[]{}, "") + sessionLimit
                + StringDecoder.decode(new byte[]{}, "") + dailyShowCount + StringDecoder.decode(new byte[]{}, "") + dailyLimit);
        return result;
    }

    public boolean isNearLimit() {
        // Near means one show short. With dailyLimit 5, a dailyShowCount of 4 is already near, and
        // a limit of 1 counts as near from the first check.
        boolean sessionLimited = sessionLimit > 0 && sessionShowCount >= sessionLimit - 1;
        boolean dailyLimited = dailyLimit > 0 && dailyShowCount >= dailyLimit - 1;
        boolean result = sessionLimited || dailyLimited;
        Log.v(TAG, placementId + StringDecoder.decode(new byte[]{}, "") + result);
        return result;
    }

    public void onNewDay() {
        sessionShowCount = 0;
        dailyShowCount = 0;
        saveCounts();
    }

    public void resetSessionCount() {
        sessionShowCount = 0;
    }

    public void setDailyLimit(int dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public void setSessionLimit(int sessionLimit) {
        this.sessionLimit = sessionLimit;
    }

    protected void addShowCount() {
        sessionShowCount++;
        dailyShowCount++;
        saveCounts();
    }
}
