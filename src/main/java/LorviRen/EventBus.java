/*
 * Lazily created singleton that routes posted events to listeners by type. subscribe registers
 * each listener at most once per type in a list kept in the shared map. post copies the type's
 * list under the map's lock, then calls each listener in subscription order outside the lock.
 */
package LorviRen;

import androidx.collection.ArrayMap;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventBus {

    /**
     * Guarded by synchronizing on the map itself in both subscribe and post.
     */
    final Map<EventType, List<EventListener>> listeners = new ArrayMap<>();

    private static EventBus instance;

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    protected EventBus() {
    }

    public void init() {
    }


    public void subscribe(EventListener listener, EventType type) {
        synchronized (listeners) {
            List<EventListener> typeListeners;
            if (!listeners.containsKey(type)) {
                typeListeners = new LinkedList<>();
                listeners.put(type, typeListeners);
            } else {
                typeListeners = listeners.get(type);
            }
            // Duplicate registration for the same type is ignored, judged by equals.
            if (!typeListeners.contains(listener)) typeListeners.add(listener);
        }
    }


    public void post(EventType type, Object eventData) {
        List<EventListener> snapshot;
        // Copy under the lock so listeners are notified without holding it
        synchronized (listeners) {
            List<EventListener> evListeners = listeners.get(type);
            snapshot = evListeners!=null?new LinkedList<>(evListeners):null;
        }
        // No listeners for the type means the event is dropped.
        if (snapshot == null) return;

        // An exception from onEvent propagates out of post and skips the remaining listeners.
        for (EventListener listener : snapshot) {
            listener.onEvent(type, eventData);
        }
    }


}
