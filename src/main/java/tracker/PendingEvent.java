/*
 * Holds one queued event's message and data together with the id a batch assigns and a retry count
 * kept by the queue.
 */
package tracker;

import event.EventData;

/** One queued event; its id is 0 until a batch numbers it. */
class PendingEvent {
    private final String message;
    private final EventData params;
    private long id = 0;
    private int retryCount = 0;

    PendingEvent(String message, EventData params) {
        this.message = message;
        this.params = params;
    }

    long getId() {
        return id;
    }

    /**
     * Only records the id given; it does not queue anything itself.
     */
    void enqueue(long id) {
        this.id = id;
    }

    int getRetryCount() {
        return retryCount;
    }

    void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Reads the type from the event data, so params must not be null.
     */
    String getType() {
        return params.getType();
    }

    String getMessage() {
        return message;
    }

    EventData getParams() {
        return params;
    }
}
