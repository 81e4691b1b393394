package connection;

import account.LoginState;

import android.os.Handler;
import android.os.Looper;

import com.appsflyer.mOxZTMR_resniper_2;

import events.Event;
import events.EventBus;
import events.EventListener;

import netutil.NetworkUtils;

import settings.AppSettings;

/**
 * Handles socket reconnect logic
 */
public class ReconnectManager implements EventListener {
    private static ReconnectManager instance;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean reconnecting = false;
    private boolean networkAvailable;
    private int failureCount = 0;
    private int retryDelay = 1;//sec

    private int lastNetworkType;
    private int delaySeconds;

    public static ReconnectManager getInstance() {
        if (instance == null) {
            instance = new ReconnectManager();
        }
        return instance;
    }

    public void init() {
        EventBus.get().subscribe(this, Event.CONNECTIVITY);
        EventBus.get().subscribe(this, Event.STATE_CHANGED);
        EventBus.get().subscribe(this, Event.RECONNECT);
        EventBus.get().subscribe(this, Event.RESET);

        networkAvailable = NetworkUtils.isNetworkAvailable(mOxZTMR_resniper_2.getContext());
        lastNetworkType = NetworkUtils.getNetworkType(mOxZTMR_resniper_2.getContext());
        reset();
    }

    public void reset() {
        mHandler.removeCallbacks(mRunnable);
        reconnecting = false;
        failureCount = 0;
        retryDelay = 1;
    }

    @Override
    public void onEvent(Event event, Object data) {
        switch (event) {
            case STATE_CHANGED:
                onStateChanged((NetworkManager.State) data);
                break;
            case CONNECTIVITY:
                onConnectivityChanged((Boolean) data);
                break;
            case RECONNECT:
                onReconnect();
                break;
            case RESET:
                onReset();
                break;
        }
    }

    private void onReset() {

    }

    private void onReconnect() {
        if (!NetworkManager.get().isReady()) {
            tryConnect();
        }
    }

    private void onStateChanged(NetworkManager.State state) {
        switch (state) {
            case CONNECTED:
                reset();
                failureCount = 0;
                break;

            case LOGIN_FAILED:
                if (AppSettings.get().shouldResetLogin()) {
                    LoginState.setPending(false);
                }
                scheduleRetry();
                break;
        }
    }

    private void scheduleRetry() {
        if (isDelayed()) {
            return;
        }
        NetworkManager.State state = NetworkManager.get().getState();
        switch (state) {
            case CONNECTING:
            case CONNECTED:
            case CLOSING:
                return;
        }
        // Exponential backoff, capped at one minute
        failureCount++;
        if (failureCount > 1) {
            retryDelay *= 2;
            if (retryDelay > 60) {
                retryDelay = 60;
            }
        }
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, retryDelay * 1000);
    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            tryConnect();
        }
    };

    private void tryConnect() {
        if (isDelayed()) {
            return;
        }
        if (!mOxZTMR_resniper_2.kcKZ7Eq_resniper) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(mOxZTMR_resniper_2.getContext())) {
            return;
        }

        mHandler.removeCallbacks(mRunnable);
        NetworkManager.get().connect();
    }

    private void onConnectivityChanged(boolean connected) {
        int networkType = NetworkUtils.getNetworkType(mOxZTMR_resniper_2.getContext());

        if ((connected) &&
                (connected != networkAvailable
                        || networkType != lastNetworkType
                        || NetworkManager.get().isSessionChanged())) {
            reset();
            tryConnect();
        }

        networkAvailable = connected;
        lastNetworkType = NetworkUtils.getNetworkType(mOxZTMR_resniper_2.getContext());
    }

    Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            delaySeconds = 0;
            reset();
            tryConnect();
        }
    };

    public void delayReconnect(int seconds) {
        delaySeconds = seconds;
        mHandler.removeCallbacks(delayRunnable);
        mHandler.postDelayed(delayRunnable, delaySeconds * 1000);
    }

    boolean isDelayed() {
        return delaySeconds != 0;
    }

    public void onResume() {
        if (networkAvailable) {
            reset();
            tryConnect();
        }
    }
}
