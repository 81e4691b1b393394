package LorviRen;

import androidx.collection.ArrayMap;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventBus {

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
            List<EventListener> l;
            if (!listeners.containsKey(type)) {
                l = new LinkedList<>();
                listeners.put(type, l);
            } else {
                l = listeners.get(type);
            }
            if (!l.contains(listener)) l.add(listener);
        }
    }


    public void post(EventType type, Object eventData) {
        List<EventListener> l;
        // Copy under the lock so listeners are notified without holding it
        synchronized (listeners) {
            List<EventListener> evListeners = listeners.get(type);
            l = evListeners!=null?new LinkedList<>(evListeners):null;
        }
        if (l == null) return;

        for (EventListener listener : l) {
            listener.onEvent(type, eventData);
        }
    }


}
