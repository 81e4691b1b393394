/*
 * Routes events by kind: user-property events go to the user report, all others into a queue made
 * for this reporter. Lifecycle calls reach both, and the user report is started as soon as the
 * reporter is built.
 */
package tracking;

import analytics.LifecycleListener;
import analytics.UserEventReporter;
import tracker.EventQueue;

/**
 * Events go to the tracker queue (tracker.RequestBatcher); user properties go to the user's report
 * (analytics.EventReporter), which holds them until a user id is stored.
 */
class EnabledReporter implements Reporter {
    private final EventQueue queue = EventQueue.create();
    private final LifecycleListener userReport = new UserEventReporter();

    EnabledReporter() {
        userReport.onStart();
    }

    @Override
    public void report(String type, Events.Event event, boolean override) {
        // Only UserSetEvent and UserUpdateEvent go to the user report; every other kind, ad and
        // marker events included, is queued with override as the immediate flag.
        if (event instanceof Events.UserSetEvent || event instanceof Events.UserUpdateEvent) {
            userReport.sendEvent(type, event, override);
        } else {
            queue.enqueue(type, event, override);
        }
    }

    @Override
    public void flush() {
        queue.requestFlush();
        userReport.onResume();
    }

    @Override
    public void onAppForeground() {
        queue.restartTimer();
    }

    @Override
    public void onPause() {
        // In manual mode the queue is left alone on pause, so it is flushed only when flush is
        // called.
        if (!Settings.manual) {
            queue.onPause();
        }
        userReport.onPause();
    }

    @Override
    public void onResume() {
        queue.onResume();
        userReport.onResume();
    }

    @Override
    public void onProfileUpdated() {
        // A profile update resets the queue's retries and lets the user report resume sending.
        queue.resetRetries();
        userReport.onResume();
    }

    @Override
    public void setInitByEvent(boolean initByEvent) {
        // The queue is disabled while init-by-event is set and enabled again when it is cleared.
        queue.setEnabled(!initByEvent);
    }
}
