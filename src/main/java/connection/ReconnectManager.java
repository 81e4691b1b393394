/*
 * Drives automatic reconnection by reacting to bus events for network changes, connection state,
 * session exit and service instability. A failed connection posts reconnectRunnable on the
 * main-thread Handler, with an interval that doubles from 1 s up to a 60 s cap; a successful
 * connection clears the counters through reset. reconnect calls ConnectionManager.connect only
 * while the app is in the foreground, the network is up and no delay window is open.
 * delayReconnect opens such a window, which blocks both scheduling and reconnecting until its own
 * runnable clears it and reconnects. init must run first so the subscriptions and the cached
 * network state exist.
 */
package connection;

import account.LoginState;

import android.os.Handler;
import android.os.Looper;

import com.appsflyer.AppContextHolder;

/**
 * 重连管理器，单例
 */
public class ReconnectManager implements LorviRen.EventListener {
    private static ReconnectManager sInstance;

    /**
     * 主线程Handler，用来发送任务到主线程，主要是通过延迟来实现
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Last known availability and type, compared in onNetworkChanged to detect a real change.
     */
    private boolean networkAvailable;

    private int networkType;

    /**
     * 偷偷重连悄悄进行
     */
    private boolean silentReconnecting = false;

    /**
     * 连接次数，决定重连时间
     * 首次失败等待1S，之后逐次翻倍，有上限
     */
    private int connectCount = 0;

    /**
     * 重连时间
     */
    private int retryIntervalSeconds = 1;

    /**
     * 延迟重连的秒数，非0时暂停自动重连
     */
    private int delaySeconds;

    public static ReconnectManager getInstance() {
        if (null == sInstance) {
            sInstance = new ReconnectManager();
        }
        return sInstance;
    }

    public void init() {
        LorviRen.EventBus.getInstance().subscribe(this,
                LorviRen.EventType.NETWORK_CHANGED);// 网络
        LorviRen.EventBus.getInstance().subscribe(this,
                LorviRen.EventType.CONNECT_STATE_CHANGED);
        LorviRen.EventBus.getInstance().subscribe(this,
                LorviRen.EventType.SESSION_EXITED);
        LorviRen.EventBus.getInstance().subscribe(this,
                LorviRen.EventType.SERVICE_UNSTABLE);

        networkAvailable = VelriRel.NetworkUtils.isNetworkAvailable(AppContextHolder.getContext());
        networkType = util.DeviceUtils.getNetworkType(AppContextHolder.getContext());
        // Clears any retry and backoff left from before init.
        reset();
    }

    /**
     * 清理重连任务
     */
    public void reset() {
        // The pending retry is removed before the counters are reset, so an old retry cannot fire
        // alongside the fresh backoff.
        mHandler.removeCallbacks(reconnectRunnable);
        silentReconnecting = false;
        connectCount = 0;
        retryIntervalSeconds = 1;
    }


    @Override
    public void onEvent(LorviRen.EventType key, Object value) {
        switch (key) {
            case CONNECT_STATE_CHANGED: {
                // The payload is cast by event type, so a payload of another type throws
                // ClassCastException here.
                onConnectStateChanged((ConnectionManager.ConnectState) value);
                break;
            }
            case NETWORK_CHANGED: {
                onNetworkChanged((Boolean) value);
                break;
            }
            case SESSION_EXITED:
                onSessionExited();
                break;
            case SERVICE_UNSTABLE:
                onServiceUnstable();
                break;
            default:
                break;
        }
    }

    private void onSessionExited() {
        // 未登录时重连
        if (ConnectionManager.getInstance().isLoggedIn()) {
            return;
        }
        reconnect();
    }

    private void onConnectStateChanged(ConnectionManager.ConnectState state) {
        switch (state) {
            case CONNECTED: {
                // 链接成功，清理重连标志
                reset();
                // Clearing delaySeconds ends any delay window, so the next FAILED event is
                // scheduled normally.
                delaySeconds = 0;
                break;
            }
            case FAILED: {
                // 链接失败，按1S、2S、4S、8S……翻倍的间隔重连，直到60S,之后一直60S
                if (config.ConnectConfig.getInstance().isResetLoginOnFailure()) {
                    LoginState.setValid(false);
                }
                scheduleReconnect();
                break;
            }
            default:
                break;
        }
    }

    private void scheduleReconnect() {

        if (isDelayed()){
            // 处于延迟期，不重连
            return;
        }
        ConnectionManager.ConnectState connectState = ConnectionManager.getInstance().getConnectState();
        switch (connectState) {
            case CONNECTED: {
                return;
            }
            case CONNECTING:
            case LOGGING_IN: {
                // 正在连接时不重连
                return;
            }
            default:
                break;
        }

        // Example: counts 1 to 7 give intervals of 1, 2, 4, 8, 16, 32 and then 60 s, because 64 is
        // capped to 60; only reset brings it back to 1.
        connectCount++;

        if (connectCount > 1) {  // 从第二次起间隔翻倍
            retryIntervalSeconds*=2;
            if (retryIntervalSeconds > 60) {
                retryIntervalSeconds = 60;
            }
        }
        // Removing before posting keeps at most one retry pending.
        mHandler.removeCallbacks(reconnectRunnable);
        mHandler.postDelayed(reconnectRunnable,retryIntervalSeconds*1000);
    }


    Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            ReconnectManager.this.reconnect();
        }
    };

    /**
     * If the app is in the background or offline, nothing is scheduled; onResume, a network change
     * or reconnectNow starts it again.
     */
    private void reconnect() {
        if (isDelayed()){
            return;
        }
        if (AppContextHolder.isForeground && VelriRel.NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            // The pending retry is dropped because a connect starts now, so the timer cannot start
            // a second one.
            mHandler.removeCallbacks(reconnectRunnable);
            ConnectionManager.getInstance().connect();
        }
    }

    private void onNetworkChanged(boolean netAvailable) {
        int newNetworkType = util.DeviceUtils.getNetworkType(AppContextHolder.getContext());
        // 有网络并且网络发生变化则强制进行重连
        if (netAvailable) {
            if (netAvailable != networkAvailable
                    || newNetworkType != networkType
                    || ConnectionManager.getInstance().needsReconnect()) {
                reset();
                reconnect();
            }
        }
        // The cache is updated after the comparison, whether or not a reconnect ran.
        networkAvailable = netAvailable;
        networkType = util.DeviceUtils.getNetworkType(AppContextHolder.getContext());
    }

    Runnable delayedReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // The delay must be cleared first, or reconnect would return at once on isDelayed.
            delaySeconds = 0;
            reset();
            reconnect();
        }
    };

    /**
     * A new call replaces any earlier window, since its pending runnable is removed. With 0 the
     * window never opens and the runnable is posted with no delay.
     */
    public void delayReconnect(int delaySecond) {
        delaySeconds = delaySecond;
        mHandler.removeCallbacks(delayedReconnectRunnable);
        mHandler.postDelayed(delayedReconnectRunnable,delaySeconds*1000);
    }

    boolean isDelayed(){
        return delaySeconds != 0;
    }

    private void onServiceUnstable() {
    }

    public void onResume() {
        // The foreground flag is set before reconnect, which checks it.
        AppContextHolder.isForeground = true;
        // Uses the cached availability; reconnect queries the network again before connecting.
        if (networkAvailable) {
            reset();
            reconnect();
        }
    }

    public void onPause() {
        AppContextHolder.isForeground = false;
    }

    /**
     * 外部调用重连接口，仅在有网络时生效
     */
    public void reconnectNow(){
        // Same as onResume without touching the foreground flag.
        if (networkAvailable){
            reset();

            reconnect();
        }
    }
}
