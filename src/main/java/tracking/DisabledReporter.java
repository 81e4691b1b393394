/*
 * Implements the reporter used while tracking is off: report only logs the dropped event's type,
 * and every other call does nothing.
 */
package tracking;

import android.util.Log;

/** Tracking is off: events are dropped. */
class DisabledReporter implements Reporter {
    @Override
    public void report(String type, Events.Event event, boolean override) {
        // The type logged comes from the event, not from the type argument.
        Log.v("Tracker", "tracking disabled, dropped " + event.getType());
    }

    @Override
    public void flush() {
    }

    @Override
    public void onAppForeground() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onProfileUpdated() {
    }

    @Override
    public void setInitByEvent(boolean initByEvent) {
    }
}
