/*
 * start records the elapsed realtime and stop logs the difference in milliseconds. Calling stop
 * before any start measures from boot, because startTime begins at zero.
 */
package monitor;

import android.os.SystemClock;

import com.appsflyer.LogUtil;

/** Measures how long a connect takes. */
public class ConnectTimer {
    private static ConnectTimer instance;
    private long startTime;

    public static ConnectTimer getInstance() {
        if (instance == null) {
            instance = new ConnectTimer();
        }
        return instance;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        LogUtil.d("ConnectTimer", String.valueOf(SystemClock.elapsedRealtime() - startTime));
    }
}
