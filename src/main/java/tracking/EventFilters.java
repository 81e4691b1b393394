/*
 * Decides which shared events pass: both checks accept any non-null, non-empty event name and
 * ignore the data, so even an empty data map passes.
 */
package tracking;

import java.util.Map;

class EventFilters {
    /** Which shared events go out: those with a name. */
    static class Filter {
        private static final Filter INSTANCE = new Filter();

        static Filter getInstance() {
            return INSTANCE;
        }

        boolean accept(String event, Map<String, Object> data) {
            return event != null && !event.isEmpty();
        }

        boolean acceptString(String event, String data) {
            return event != null && !event.isEmpty();
        }
    }
}
