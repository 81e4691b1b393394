/*
 * Event payloads convert themselves to JSON, and their type defaults to the implementing class's
 * simple name.
 */
package event;

import org.json.JSONObject;

/** The data of one reported event, as it goes into the posted batch. */
public interface EventData {
    JSONObject toJSONObject();

    /** The event's kind, posted beside its data. */
    default String getType() {
        return getClass().getSimpleName();
    }
}
