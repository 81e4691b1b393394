/*
 * Callback that receives each posted event type with its unchanged data.
 */
package LorviRen;

public interface EventListener {
    public void onEvent(EventType type, Object eventData);
}
