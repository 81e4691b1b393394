/*
 * Defines the event kinds the tracker builds. Each event keeps its fields in insertion order plus
 * the time it was created, and toJSONObject turns them into one JSON object with time first.
 * Subclasses differ only in which keys their constructors set: most set event and data, the user
 * events set key and value, and the ad event sets its ad fields.
 */
package tracking;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import event.EventData;

/** The event kinds Tracker builds; each turns into the JSON posted for it. */
public class Events {
    public abstract static class Event implements EventData {
        /**
         * A LinkedHashMap keeps the keys in the order the constructor put them.
         */
        private final Map<String, Object> fields = new LinkedHashMap<>();
        /**
         * Stamped when the object is constructed, not when it is sent.
         */
        final long time = System.currentTimeMillis();

        Event put(String key, Object value) {
            fields.put(key, value);
            return this;
        }

        @Override
        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            try {
                json.put("time", time);
                for (Map.Entry<String, Object> e : fields.entrySet()) {
                    // Map values become nested JSON objects, e.g. data {a=1} is written as
                    // "data":{"a":1}; other values go in as they are, and a null value leaves its
                    // key out, since JSONObject.put removes a key given null.
                    json.put(e.getKey(), e.getValue() instanceof Map ? new JSONObject((Map<?, ?>) e.getValue()) : e.getValue());
                }
            } catch (Exception e) {
                // On a failure, such as a NaN ecpmPrecision, the error is printed and the fields
                // written so far are still returned.
                e.printStackTrace();
            }
            return json;
        }
    }

    public static class SimpleEvent extends Event {
        public SimpleEvent(String event, String data) {
            put("event", event).put("data", data);
        }
    }

    public static class IntEvent extends Event {
        public IntEvent(String event, int data) {
            put("event", event).put("data", data);
        }
    }

    public static class MapEvent extends Event {
        public MapEvent(String event, Map<String, Object> data) {
            put("event", event).put("data", data);
        }
    }

    public static class JsonEvent extends Event {
        public JsonEvent(String event, JSONObject data) {
            put("event", event).put("data", data);
        }
    }

    public static class StringEvent extends Event {
        public StringEvent(String event, String data) {
            put("event", event).put("data", data);
        }
    }

    public static class UserSetEvent extends Event {
        public UserSetEvent(String key, String value) {
            put("key", key).put("value", value);
        }
    }

    public static class UserUpdateEvent extends Event {
        public UserUpdateEvent(String key, String value) {
            put("key", key).put("value", value);
        }
    }

    /**
     * Has no fields of its own, so its JSON holds only the time.
     */
    public static class MarkerEvent extends Event {
    }

    public static class AdEvent extends Event {
        public AdEvent(String titleId, String bookId, String chapterId, String adType, String ecpm, double ecpmPrecision,
                       String platform, String ecpmCurrency, String adUnitId, String networkName) {
            // The shorter form passes null for the last two fields, so they are left out of the
            // JSON.
            this(titleId, bookId, chapterId, adType, ecpm, ecpmPrecision, platform, ecpmCurrency, adUnitId, networkName, null, null);
        }

        public AdEvent(String titleId, String bookId, String chapterId, String adType, String ecpm, double ecpmPrecision,
                       String platform, String ecpmCurrency, String adUnitId, String networkName,
                       String networkPlacementId, String precisionType) {
            put("titleId", titleId).put("bookId", bookId).put("chapterId", chapterId).put("adType", adType)
                    .put("ecpm", ecpm).put("ecpmPrecision", ecpmPrecision).put("platform", platform)
                    .put("ecpmCurrency", ecpmCurrency).put("adUnitId", adUnitId).put("networkName", networkName)
                    .put("networkPlacementId", networkPlacementId).put("precisionType", precisionType);
        }
    }
}
