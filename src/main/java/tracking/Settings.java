/*
 * Holds the tracking mode flag, volatile so a change made on one thread is seen by others.
 */
package tracking;

class Settings {
    /** Manual mode: the queue is not flushed when the app goes to the background, only by Tracker.flush(). */
    static volatile boolean manual = false;
}
