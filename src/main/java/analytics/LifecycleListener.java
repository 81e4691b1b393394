/*
 * Callbacks a tracker implements for app lifecycle changes, event submission with a merge flag,
 * and debug mode.
 */
package analytics;

import event.EventData;

public interface LifecycleListener {

    void onStart();

    void onStop();

    void onDestroy();

    void sendEvent(String eventName, EventData properties, boolean merge);

    void onPause();

    void onResume();

    void setDebug(boolean debug);
}
