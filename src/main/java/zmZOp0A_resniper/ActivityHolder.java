/*
 * Keeps the current activity behind a weak reference, so a finished activity can be collected and
 * getActivity then returns null; the handler comes from the application context holder.
 */
package zmZOp0A_resniper;

import android.app.Activity;
import android.os.Handler;

import com.appsflyer.AppContextHolder;

import java.lang.ref.WeakReference;

/** The ads' view of the SDK: the current activity (set by ActivityTracker) and the main handler. */
public class ActivityHolder {
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    public static void setActivity(Activity current) {
        activity = new WeakReference<>(current);
    }

    public static Activity getActivity() {
        return activity.get();
    }

    public static Handler getHandler() {
        return AppContextHolder.getHandler();
    }
}
