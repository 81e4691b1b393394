/*
 * Lifecycle listener that drives one EventReporter. Start calls init and destroy calls close.
 * Stop, pause and resume each call scheduleSend with the same argument. sendEvent queues the event
 * under its name, and setDebug switches the SDK log.
 */
package analytics;

import com.appsflyer.LogUtil;

import event.EventData;

/** The user's report: events go to EventReporter, which posts them once a user id is stored. */
public class UserEventReporter implements LifecycleListener {
    private final EventReporter reporter = new EventReporter();

    @Override
    public void onStart() {
        reporter.init();
    }

    @Override
    public void onStop() {
        reporter.scheduleSend(1);
    }

    @Override
    public void onDestroy() {
        reporter.close();
    }

    @Override
    public void sendEvent(String eventName, EventData properties, boolean merge) {
        // Events are only queued here; sending happens on the next scheduled send.
        reporter.addEvent(eventName, properties);
    }

    @Override
    public void onPause() {
        reporter.scheduleSend(1);
    }

    @Override
    public void onResume() {
        reporter.scheduleSend(1);
    }

    @Override
    public void setDebug(boolean debug) {
        LogUtil.setIsDebug(debug);
    }
}
