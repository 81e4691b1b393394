/*
 * Declares the tracking event queue that callers post events into; create always returns a new
 * RequestBatcher, so each caller gets its own queue.
 */
package tracker;

import event.EventData;

/** The queue of events posted to the tracking server. */
public interface EventQueue {
    static EventQueue create() {
        return new RequestBatcher();
    }

    void enqueue(String message, EventData event, boolean immediate);

    void resetRetries();

    void requestFlush();

    void onResume();

    void onPause();

    void setEnabled(boolean enable);

    void restartTimer();
}
