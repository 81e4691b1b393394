/*
 * Maps the event-reporting calls onto tracking.Tracker and ignores every Context argument. Plain
 * events go through logEvent with a label, which is empty when none is given, and map events go
 * through logMap. Every error form becomes an error event whose label is the message.
 */
package com.appsflyer;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import tracking.Tracker;

/** The app's event agent: hands events and errors to its own reporting (tracking.Tracker). */
public class EventAgent {
    static final String ERROR_EVENT = "error";
    static final String VALUE_KEY = "value";

    public static void onEvent(Context context, String eventId) {
        Tracker.logEvent(eventId, "");
    }

    public static void onEvent(Context context, String eventId, String label) {
        Tracker.logEvent(eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        // The copy gives Tracker an Object-valued map, and a null map stays null.
        Tracker.logMap(eventId, map == null ? null : new HashMap<String, Object>(map));
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        Map<String, Object> data = map == null ? new HashMap<>() : new HashMap<String, Object>(map);
        // The number is added under the key value, overwriting any entry the caller's map had with
        // that key.
        data.put(VALUE_KEY, value);
        Tracker.logMap(eventId, data);
    }

    public static void reportError(String message) {
        Tracker.logEvent(ERROR_EVENT, message);
    }

    public static void reportError(Context context, String message) {
        reportError(message);
    }

    public static void reportError(Context context, Throwable error) {
        // String.valueOf gives the throwable's toString, or the text null for a null error.
        reportError(String.valueOf(error));
    }
}
