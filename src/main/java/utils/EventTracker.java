package utils;

import android.content.Context;
import android.util.Log;

import com.appsflyer.EventAgent;

import java.util.HashMap;
import java.util.Map;

import jalroRen.StringDecoder;

public class EventTracker {

    private static final Map<String,Long> eventStartTimes = new HashMap<String,Long>();

    public static void reportError(Context context, String message) {
        EventAgent.reportError(context, message);
    }

    public static void reportError(Context context, Throwable er) {
        EventAgent.reportError(context, er);
    }

    public static void onEvent(Context context, String eventId, String label){
        EventAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId) {
        EventAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String,String> map) {
        EventAgent.onEvent(context, eventId, map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int time) {
        EventAgent.onEventValue(context, eventId, map, time);
    }

    /**
     * Sends the value only if it is positive and below the limit, else logs an error.
     */
    public static void onEventValueLimited(Context context, String eventId, Map<String, String> map, int time, int limit) {
        if(time > 0 && time < limit)
            EventAgent.onEventValue(context, eventId, map, time);
        else{
            Log.e(StringDecoder.decode(new byte[]{}, ""),  StringDecoder.decode(new byte[]{}, "") + eventId + StringDecoder.decode(new byte[]{}, "") + time);
        }
    }

    /**
     * Starts a timer for use with stopTimer()
     * @param context
     * @param eventId name of the event we're calculating time for
     */
    public static void startTimer(Context context, String eventId){
        synchronized (eventStartTimes) {
            eventStartTimes.put(eventId, System.currentTimeMillis());
        }
    }

    /**
     * Stops a timer and calls onEventValue() with the time passed.  Uses 2147483 seconds as limit
     * @param context
     * @param eventId name of the event we're calculating time for
     * @return the time elapsed or 0 if no timer was running or the call failed
     */
    public static long stopTimer(Context context, String eventId ){
        return stopTimer(context, eventId, 2147483);
    }

    /**
     * Stops a timer and calls onEventValue() with the time passed.
     * @param context
     * @param eventId name of the event we're calculating time for
     * @param limit only send if time in seconds is less than this
     * @return the time elapsed or 0 if no timer was running or the call failed
     */
    public static long stopTimer(Context context, String eventId, int limit ){
        try{
            synchronized (eventStartTimes) {
                Long startTime = eventStartTimes.get(eventId);
                if(startTime != null) { // only proceed if the times hashmap has that id still
                    int time = (int) (System.currentTimeMillis() - startTime);
                    if(time > 0 && (time / 1000 < limit))
                        onEventValue(context, eventId, null, time);
                    eventStartTimes.remove(eventId);
                    return time;
                }
            }
        }
        catch (Exception er){
            // do nothing
        }
        return 0;
    }
}
