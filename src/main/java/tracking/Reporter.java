/*
 * Declares what the tracker can ask of a reporter: report an event, flush, and react to
 * foreground, pause, resume, profile updates and the init-by-event switch.
 */
package tracking;

/** Where Tracker hands its events: EnabledReporter queues them, DisabledReporter drops them. */
interface Reporter {
    void report(String type, Events.Event event, boolean override);

    void flush();

    void onAppForeground();

    void onPause();

    void onResume();

    void onProfileUpdated();

    void setInitByEvent(boolean initByEvent);
}
