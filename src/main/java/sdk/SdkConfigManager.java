/*
 * Keeps the latest SDK settings from the server and turns changes in their enabled flag into side
 * effects: status records, panel notifications, NetOpt configuration and a stored flag.
 * updateConfig is the entry point; it merges new settings into one shared Catalog.Settings,
 * compares the flag with lastEnabled and then saves it there. Before any settings arrive,
 * isEnabled and checkInitialConfig fall back to a flag stored through Utils.getByKey, and
 * isEnabled notes in cachedEnabled whether that stored flag was on, which updateConfig reads
 * later.
 */
package sdk;

import status.StatusRecorder;

import model.Catalog;

import android.text.TextUtils;
import android.util.Log;

import panel.ConfigPanel;
import panel.PanelSettings;

import com.appsflyer.GsonProvider;
import com.appsflyer.AppContextHolder;
import com.appsflyer.netopt.netopt.NetOptCtrl;

import utils.EventTracker;
import billing.Utils;

import gate.FeatureGate;

import manager.UserSession;

import org.json.JSONObject;

public class SdkConfigManager {

    private static String TAG = jalroRen.StringDecoder.decode(new byte[]{}, "");

    private static final SdkConfigManager INSTANCE = new SdkConfigManager();

    public String configValue;

    private boolean initialized = false;

    public Catalog.Settings currentConfig = null;

    public boolean lastEnabled = false;

    /**
     * Set only by isEnabled when the stored flag reads true before any config has arrived; it is
     * never reset to false.
     */
    private boolean cachedEnabled = false;


    public static SdkConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The first call keeps newConfig itself, and later calls merge into that same object, so a
     * null first argument leaves currentConfig null and the method returns before touching
     * lastEnabled.
     */
    public void updateConfig(Catalog.Settings newConfig, JSONObject json) {
        // 更新配置
        if (currentConfig == null) {
            currentConfig = newConfig;
        } else {
            currentConfig.merge(newConfig, json);
        }

        if (currentConfig == null) {
            return;
        }

        StatusRecorder.record(jalroRen.StringDecoder.decode(new byte[]{}, ""), currentConfig.enabled? jalroRen.StringDecoder.decode(new byte[]{}, ""): jalroRen.StringDecoder.decode(new byte[]{}, ""), true);

        // enabled 值变更时
        if (currentConfig.enabled != lastEnabled) {

            // NetOpt receives the stored NetOpt config as JSON with the user id only when the flag
            // turns on and such a config exists; in every other case it is cleared with an empty
            // string.
            if (com.appsflyer.SdkSwitches.isNetOptEnabled()) {
                if (currentConfig.enabled && NetOptConfigStore.getInstance().getConfig() != null) {
                    NetOptCtrl.getInstance().setNetOptConfig(GsonProvider.getGson().toJson(NetOptConfigStore.getInstance().getConfig()), "" + UserSession.getInstance().getUid());
                } else {
                    Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
                    NetOptCtrl.getInstance().setNetOptConfig("", "" + UserSession.getInstance().getUid());
                }
            }

            // 记录开关状态
            StatusRecorder.record(jalroRen.StringDecoder.decode(new byte[]{}, ""), currentConfig.enabled? jalroRen.StringDecoder.decode(new byte[]{}, ""): jalroRen.StringDecoder.decode(new byte[]{}, ""), true);
            // 通知状态变更
            ConfigPanel.getInstance().onEnabledChanged(currentConfig.enabled);

            Utils.putAndCommitKey(AppContextHolder.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), currentConfig.enabled);
        } else {
            // Covers a first config that is off while the stored flag was on. lastEnabled starts
            // false, so no change is seen, yet listeners were told "on" earlier and must now hear
            // "off".
            if (!currentConfig.enabled && !initialized && cachedEnabled) {
                // 开关没变化、当前为关，且 SP 中缓存的开关状态为开(true)时，通知状态变更
                StatusRecorder.record(jalroRen.StringDecoder.decode(new byte[]{}, ""), currentConfig.enabled? jalroRen.StringDecoder.decode(new byte[]{}, ""): jalroRen.StringDecoder.decode(new byte[]{}, ""), true);
                ConfigPanel.getInstance().onEnabledChanged(currentConfig.enabled);
            }

            // enabled = false 时清空 NetOpt 配置
            if (!currentConfig.enabled && com.appsflyer.SdkSwitches.isNetOptEnabled()) {
                Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
                NetOptCtrl.getInstance().setNetOptConfig("", "" + UserSession.getInstance().getUid());
            }
        }

        lastEnabled = currentConfig.enabled;

        // The flag is stored on the first config even when it did not change, so the stored value
        // matches the server from then on.
        if (!initialized) {
            Utils.putAndCommitKey(AppContextHolder.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), currentConfig.enabled);
            initialized = true;
        }

        // SDK 启用时上报事件
        if (isEnabled()) {
            EventTracker.onEvent(AppContextHolder.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * 设置配置信息值
     */
    public void setConfigValue(String value) {
        // Null or empty values are ignored, and the previous value and the panel stay as they
        // were.
        if (!TextUtils.isEmpty(value)) {
            this.configValue = value;

            Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + value);
            ConfigPanel.getInstance().onConfigValue(value);
        }
    }

    /**
     * 检查初始配置：尚未收到配置时，按当前启用状态通知状态变更
     */
    public void checkInitialConfig() {
        // Acts only before any config has arrived and once panel settings are ready; the isEnabled
        // call here may also set cachedEnabled.
        if (currentConfig == null && PanelSettings.getInstance().ready) {
            boolean isActive = isEnabled();
            StatusRecorder.record(jalroRen.StringDecoder.decode(new byte[]{}, ""), isActive? jalroRen.StringDecoder.decode(new byte[]{}, ""): jalroRen.StringDecoder.decode(new byte[]{}, ""), true);
            ConfigPanel.getInstance().onEnabledChanged(isActive);
        }
    }

    /**
     * Its result is the default for the stored flag at 462, so with nothing stored the SDK counts
     * as enabled exactly when a uid exists.
     */
    private boolean hasStoredUid() {
        String value = com.appsflyer.AttributionEvents.getUid();
        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + value);
        return !TextUtils.isEmpty(value);
    }

    /**
     * 当前 SDK 是否启用状态
     */
    public boolean isEnabled() {
        // 如果配置已经收到，则使用配置
        if (currentConfig != null) {
            // True if either the current or the last recorded flag is on. Example: lastEnabled
            // true and a merged flag now false still gives true.
            return !lastEnabled && !currentConfig.enabled ? false : true;
        } else if (FeatureGate.getInstance().isOpen()) {
            // 配置未收到时，从 SP 读取缓存的开关状态
            boolean hasUid = hasStoredUid();
            boolean enable = Utils.getByKey(AppContextHolder.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), hasUid);
            if (enable) {
                cachedEnabled = true;
            }

            return enable;
        }

        // Reached with no config and the gate closed; updateConfig never sets lastEnabled while
        // currentConfig is null, so this is its last assigned value.
        return lastEnabled;
    }

    /**
     * 获取当前的配置信息
     */
    public String getConfigValue() {
        return configValue;
    }

    public float getPercentage() {
        return 100.0f;
    }
}
