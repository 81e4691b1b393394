/*
 * Turns activity lifecycle callbacks into app-level events for a Listener: a count of started
 * activities gives foreground and background, and the time between resume and pause gives how long
 * each activity was shown. register must be called before callbacks arrive, since every callback
 * uses the listener.
 */
package tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Watches the app's activities: foreground/background and how long each page was shown. */
class AppLifecycle {
    interface Listener {
        void onForeground();

        void onBackground();

        void onPageDuration(String name, long startTime, long endTime);

        void onPageDuration(String name, long startTime, long endTime, long timeout);

        void onPageDuration(String name, long startTime, String pageName, long endTime, long duration);

        void onActivityPaused(Activity activity);

        void onActivityResumed(Activity activity);
    }

    static class Monitor implements Application.ActivityLifecycleCallbacks {
        private Listener listener;
        /**
         * Activities started but not yet stopped; foreground when it goes from 0 to 1, background
         * when it returns to 0.
         */
        private int started = 0;
        /**
         * Time of the last resume, shared by all activities, so each pause measures from the most
         * recent resume.
         */
        private long resumedAt = 0;

        void register(Application application, Listener listener) {
            this.listener = listener;
            application.registerActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment compares the old value, so only the start that moves the count
            // from 0 to 1 reports foreground.
            if (started++ == 0) {
                listener.onForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumedAt = System.currentTimeMillis();
            listener.onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            long now = System.currentTimeMillis();
            listener.onActivityPaused(activity);
            // Only the overload with a fourth value is called, with the activity's class name;
            // e.g. resumed at 1000 and paused at 4000 gives 3000.
            listener.onPageDuration(activity.getClass().getName(), resumedAt, now, now - resumedAt);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The check against 0 keeps the count from going negative when a stop arrives without
            // a matching start.
            if (started > 0 && --started == 0) {
                listener.onBackground();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
