/*
 * One queued analytics event: its name, its properties, a creation timestamp and a server message
 * id.
 */
package analytics;

import event.EventData;

class ReportEvent {
    private String message;
    private int retryCount = 0;
    /**
     * Fixed when the event is created, so a retried event keeps its original time.
     */
    private int timestamp = billing.Utils.getCurrentTime();
    /**
     * Zero means not yet numbered; EventReporter.buildRequest assigns an id only to events still
     * at zero.
     */
    private long msgId = 0;
    private EventData properties;

    ReportEvent(String message, EventData properties) {
        this.message = message;
        this.properties = properties;
    }

    long getMsgId() {
        return msgId;
    }

    void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    int getTimestamp() {
        return timestamp;
    }

    String getMessage() {
        return message;
    }

    public int getRetryCount() {
        return retryCount;
    }

    EventData getProperties() {
        return properties;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
