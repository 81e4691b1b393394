/*
 * Static front end that routes the app's analytics calls to one shared Reporter. init stores the
 * app id, registers an AppLifecycle monitor whose callbacks forward background transitions and
 * page-duration timings, then picks EnabledReporter or DisabledReporter from Config.isEnabled and
 * sends a few startup events. The log, user-property and marker methods wrap their arguments in a
 * typed Events object and pass it to dispatch, which calls Reporter.report with a type string and
 * an override flag. Login and profile methods post work to the AppContext handler, which writes
 * values through billing.Utils and then calls onProfileUpdated. init must run first: calls made
 * before it log an error and are dropped.
 */
package tracking;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Tracker {

    /**
     * Tag for every Log and LogUtil call in this class, including calls made from the lifecycle
     * listener and the posted runnables.
     */
    private static String TAG = jalroRen.StringDecoder.decode(new byte[]{}, "");

    /**
     * The single active reporter. It stays null until init assigns it, and nearly every entry
     * point treats null as "not initialised" and returns early.
     */
    private static Reporter instance;

    /**
     * Forwards an event name to AttributionEvents. Any exception is printed and swallowed, so a
     * failure there never stops the logInt or logEvent call that triggered it.
     */
    private static void trackEvent(String event) {
        try {
            com.appsflyer.AttributionEvents.logEvent(event);

        }catch (Exception e){
            e.printStackTrace();

        }

    }

    /**
     * Uses the app id from Config. When that id is null or empty, it falls back to a fixed id
     * before delegating, so the two-argument init always receives a value.
     */
    public static void init(final Application application) {
        String appid = Config.getAppId();
        if (TextUtils.isEmpty(appid)){
            appid = jalroRen.StringDecoder.decode(new byte[]{}, "");
        }
        init(application, appid);
    }
    public static void init(final Application application, String appid) {
        // Runs on every init call, even after setup is done, so AppContext.getContext and
        // getHandler have an application to use from here on.
        analytics.AppContext.init(application);

        // Setup runs once, while instance is null. If assigning the reporter fails below, instance
        // stays null and a later init repeats the whole block, including the monitor registration.
        if (instance == null) {
            final String key = appid;
            // Stores the resolved id, which may be the fallback, so later Config.getAppId calls
            // return it.
            Config.setAppId(appid);

            Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + key);
            // Saves the current wall-clock time under a key each time the setup block runs.
            billing.Utils.putAndCommitKey(analytics.AppContext.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());

            try {
                // The listener is registered before instance is assigned. Callbacks that fire in
                // between see a null reporter: onForeground checks for it, and onBackground goes
                // through onPause, which logs an error.
                new AppLifecycle.Monitor().register(application, new AppLifecycle.Listener() {

                    @Override
                    public void onForeground() {
                        if (instance != null) {
                            instance.onAppForeground();
                        }
                    }

                    @Override
                    public void onBackground() {
                        Tracker.onPause();
                    }

                    @Override
                    public void onPageDuration(String name, long startTime, long endTime) {
                        try {
                            // The int cast keeps only the low 32 bits of endTime, so a value above
                            // Integer.MAX_VALUE wraps to a different, possibly negative, number.
                            com.appsflyer.EventAgent.onEventValue(analytics.AppContext.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""),
                                    new HashMap<>(), (int) endTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onPageDuration(String name, long startTime, long endTime, long timeout) {
                        try {
                            // Here the timeout is the reported value, not endTime, with the same
                            // int truncation.
                            com.appsflyer.EventAgent.onEventValue(analytics.AppContext.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""),
                                    new HashMap<>(), (int) timeout);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try{
                            // Exceptions from this call are ignored completely, so the JSON report
                            // below still runs.
                            com.appsflyer.EventAgent.onEvent(analytics.AppContext.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""));
                        }catch (Exception e){}
                        try {
                            Map<String, Object> map = new HashMap<>();
                            JSONObject object = new JSONObject();
                            object.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), name);
                            object.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), startTime);
                            object.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), endTime);
                            // Converts milliseconds to seconds as a double; a timeout of 2500
                            // becomes 2.5.
                            double procedureTime = (double) timeout / 1000;
                            object.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), procedureTime);
                            map.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), object);
                            // Sent with override true and checkShare false, so the EventFilters
                            // check is skipped. logMap still drops it if instance is null.
                            Tracker.logMap(jalroRen.StringDecoder.decode(new byte[]{}, ""), map, true, false);
                            Log.v(Tracker.TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + procedureTime);
                        } catch (Exception e) {
                        }
                    }

                    // The five-argument duration callback and both activity callbacks
                    // intentionally report nothing.
                    @Override
                    public void onPageDuration(String name, long startTime, String pageName, long endTime, long duration) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }
                });
            } catch (Exception e) {
            }

            try {
                // The reporter type is fixed here from Config. Changing the enabled state later
                // does not replace the instance.
                if(isEnabled()){
                    instance = new EnabledReporter();
                    Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + key);
                }else{
                    instance = new DisabledReporter();
                    Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + key);
                }
            }catch (Exception e){

            }

            try {
                // Double-brace initialisation builds an anonymous HashMap subclass holding two
                // entries, sent with override false and no filter check.
                Map<String, Object> map = new HashMap<String, Object>() {
                    {
                        put(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
                        put(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
                    }
                };
                logMap(jalroRen.StringDecoder.decode(new byte[]{}, ""), map, false, false);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sends a startup event whose data map is null, with override true and no filter
            // check.
            logMap(jalroRen.StringDecoder.decode(new byte[]{}, ""), null, true, false);

            try{
                com.appsflyer.EventAgent.onEvent(analytics.AppContext.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""));
                Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));

            }catch (Exception e){
                e.printStackTrace();
            }

        }


    }

    /**
     * Overload without extra ad fields; it forwards nulls for platform, currency, unit id and
     * network name.
     */
    public static void logAd(final String titleId, final String bookId, final String chapterId, final String adType, final String ecpm, final double ecpmPrecision) {
        logAd(titleId, bookId, chapterId, adType, ecpm, ecpmPrecision, null, null, null, null);
    }

    /**
     * The float precision widens to double when passed on, so 0.1f arrives as 0.10000000149011612.
     */
    public static void logAd(final String titleId, final String bookId, final String chapterId, final String adType, final String ecpm, final float ecpmPrecision) {
        logAd(titleId, bookId, chapterId, adType, ecpm, ecpmPrecision, null, null, null, null);
    }

    public static void logAd(final String titleId, final String bookId, final String chapterId, final String adType, final String ecpm, final double ecpmPrecision,
                             final String platform, final String ecpmCurrency, final String adUnitId, final String networkName) {
        // Checked before sendAdData runs, so an uninitialised tracker produces neither the JSON
        // report nor the AdEvent.
        if (instance == null) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + titleId + jalroRen.StringDecoder.decode(new byte[]{}, "") + bookId + jalroRen.StringDecoder.decode(new byte[]{}, "") + ecpm + jalroRen.StringDecoder.decode(new byte[]{}, "") + ecpmPrecision);

        // Each ad impression is reported twice: once as a JSON event built by sendAdData and once
        // as an AdEvent. The two-argument dispatch makes the second one override true.
        sendAdData(bookId, ecpm, ecpmPrecision, platform, ecpmCurrency, adUnitId, networkName, null, null);
        dispatch(jalroRen.StringDecoder.decode(new byte[]{}, ""), new Events.AdEvent(titleId, bookId, chapterId, adType, ecpm, ecpmPrecision, platform, ecpmCurrency, adUnitId, networkName));
    }

    /**
     * Same flow as the ten-argument overload, but it also passes the placement id and precision
     * type to both the JSON payload and the AdEvent.
     */
    public static void logAd(final String titleId, final String bookId, final String chapterId, final String adType, final String ecpm, final double ecpmPrecision,
                                        final String platform, final String ecpmCurrency, final String adUnitId, final String networkName, final String networkPlacementId, final String precisionType) {
        if (instance == null) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + titleId + jalroRen.StringDecoder.decode(new byte[]{}, "") + bookId + jalroRen.StringDecoder.decode(new byte[]{}, "") + ecpm + jalroRen.StringDecoder.decode(new byte[]{}, "") + ecpmPrecision + jalroRen.StringDecoder.decode(new byte[]{}, "") + platform + jalroRen.StringDecoder.decode(new byte[]{}, "") + networkPlacementId);

        sendAdData(bookId, ecpm, ecpmPrecision, platform, ecpmCurrency, adUnitId, networkName, networkPlacementId, precisionType);
        dispatch(jalroRen.StringDecoder.decode(new byte[]{}, ""), new Events.AdEvent(titleId, bookId, chapterId, adType, ecpm, ecpmPrecision, platform, ecpmCurrency, adUnitId, networkName, networkPlacementId, precisionType));
    }

    /**
     * Builds an outer object with a fixed marker entry and a nested ad object, then sends it
     * through logJson. On Android, putting a null value removes the key, so omitted optional
     * fields simply do not appear.
     */
    private static void sendAdData(String bookId, String ecpm, double precision, String platform, String ecpmCurrency, String adUnitId, String networkName, String networkPlacementId, String precisionType) {
        try {
            JSONObject logAD = new JSONObject();
            JSONObject adObject = new JSONObject();
            adObject.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), ecpm);
            adObject.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), bookId);
            adObject.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), platform);
            adObject.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), ecpmCurrency);
            adObject.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), adUnitId);
            adObject.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), networkName);
            // JSONObject.put with a double throws for NaN or infinity. The catch below then drops
            // the whole JSON report, but the AdEvent is still dispatched by the caller.
            adObject.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), precision);
            adObject.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), networkPlacementId);
            adObject.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), precisionType);

            logAD.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
            logAD.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), adObject);
            logJson(jalroRen.StringDecoder.decode(new byte[]{}, ""), logAD);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Defaults override to false, unlike the private dispatch overload, which defaults to true.
     */
    public static void logInt(String event, int data) {
       logInt(event, data, false);
    }

    public static void logInt(String event, int data, boolean override) {
        if (instance == null) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // Logged before the empty check, so empty names still show up in the verbose log.
        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + event);
        if (TextUtils.isEmpty(event)) {
            return;
        }
        dispatch(jalroRen.StringDecoder.decode(new byte[]{}, ""), new Events.IntEvent(event, data), override);
        // Every accepted int event is also sent to AttributionEvents, after the reporter has it.
        trackEvent(event);
    }

    public static void logEvent(String event, String data) {
        logEvent(event, data, false);
    }

    public static void logEvent(String event, String data, boolean override) {
        if (instance == null) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + event);
        if (TextUtils.isEmpty(event)) {
            return;
        }
        dispatch(jalroRen.StringDecoder.decode(new byte[]{}, ""), new Events.SimpleEvent(event, data), override);
        // Only string events whose name ends with a particular suffix are also sent to
        // AttributionEvents; all others go to the reporter only.
        if (event.endsWith(jalroRen.StringDecoder.decode(new byte[]{}, ""))) {
            trackEvent(event);
        }
    }

    /**
     * Public overloads default override to false and checkShare to true, so outside callers pass
     * through EventFilters unless they opt out.
     */
    public static void logMap(String event, Map<String, Object> data) {
        logMap(event, data, false);
    }

    public static void logMap(String event, Map<String, Object> data, boolean override) {
        logMap(event, data, override, true);
    }
    public static void logMap(String event, Map<String, Object> data, boolean override, boolean checkShare) {
        if (instance == null) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        if (TextUtils.isEmpty(event)) {
            return;
        }

        if (checkShare) {
            // When the filter rejects the event, it is logged and dropped before any reporter sees
            // it.
            if (!EventFilters.Filter.getInstance().accept(event, data)) {
                Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + event);
                return;
            }
        }

        dispatch(jalroRen.StringDecoder.decode(new byte[]{}, ""), new Events.MapEvent(event, data), override);
    }

    /**
     * Wraps the name and, when present, the payload in one JSON object. If data is null, only the
     * name key is written. JSON errors are printed and nothing is sent.
     */
    public static void logEventJson(String event, JSONObject data) {
        try {
            JSONObject nameData = new JSONObject();
            nameData.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), event);
            if (data != null){
                nameData.put(jalroRen.StringDecoder.decode(new byte[]{}, ""), data);
            }
            logJson(jalroRen.StringDecoder.decode(new byte[]{}, ""), nameData);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void logJson(String event, JSONObject data) {
       logJson(event, data, false);
    }

    /**
     * Unlike the other log methods, this one has no empty-name check, so a null or empty event
     * name still reaches dispatch.
     */
    public static void logJson(String event, JSONObject data, boolean override){
        if(instance == null){
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        dispatch(jalroRen.StringDecoder.decode(new byte[]{}, ""), new Events.JsonEvent(event, data), override);

    }

    public static void logString(String event, String data) {
        logString(event, data, false);
    }

    public static void logString(String event, String data, boolean override) {
        if (instance == null) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        if (TextUtils.isEmpty(event)) {
            return;
        }

        // String events always go through the filter; there is no flag to bypass it.
        if (!EventFilters.Filter.getInstance().acceptString(event, data)) {
            Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + event);
            return;
        }
       dispatch(jalroRen.StringDecoder.decode(new byte[]{}, ""), new Events.StringEvent(event, data), override);
    }

    public static void logJsonString(String event, String data) {
       logJsonString(event, data, false);
    }

    public static void logJsonString(String event, String data, boolean override) {
        if (instance == null) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));

        try {
            // Text that is not a valid JSON object makes the constructor throw. The exception is
            // printed and nothing is dispatched.
            logJson(event, new JSONObject(data), override);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    
    public static void setUserProperty(String key, String value) {
        if (instance == null) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + key);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // User-property events always use override true. Only the key is checked, so a null or
        // empty value is still sent.
        dispatch(jalroRen.StringDecoder.decode(new byte[]{}, ""), new Events.UserSetEvent(key, value), true);
    }

    public static void updateUserProperty(String key, String value) {
        if (instance == null) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + key);
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Same checks as setUserProperty, but it wraps the pair as an update event instead of a
        // set event.
        dispatch(jalroRen.StringDecoder.decode(new byte[]{}, ""), new Events.UserUpdateEvent(key, value), true);
    }

    public static void sendMarker() {
        if (instance == null) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        // The marker event carries no data and is always sent with override true.
        dispatch(jalroRen.StringDecoder.decode(new byte[]{}, ""), new Events.MarkerEvent(), true);
    }

    /**
     * Internal calls that do not pass a flag get override true.
     */
    private static void dispatch(String type, Events.Event event) {
       dispatch(type, event, true);
    }

    private static void dispatch(final String type, final Events.Event event, final boolean override) {
        // Reads the shared field once, so the null check and the report call use the same
        // reporter.
        final Reporter reporter = instance;
        if (reporter == null) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        reporter.report(type, event, override);
    }

    /**
     * Returns silently when uninitialised; no error is logged, unlike the log methods.
     */
    public static void flush() {
        final Reporter reporter = Tracker.instance;
        if (reporter == null) {
            return;
        }
        reporter.flush();
    }

    public static void onLoginSuccess(String gameId ,String tagUidLabel) {
        if (instance == null) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // Rejecting empty values here is what keeps the charAt(length-1) call in the runnable from
        // throwing on an empty label.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(tagUidLabel)) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        // The stores run later on the AppContext handler's thread, and instance is read again when
        // the runnable executes.
        analytics.AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                LogUtil.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + gameId + jalroRen.StringDecoder.decode(new byte[]{}, "") + tagUidLabel);
                // drop a trailing slash before storing the label
                String label = tagUidLabel;
                // Removes one trailing slash, so "abc/" becomes "abc" and "abc//" becomes "abc/".
                if (label.charAt(label.length()-1) == '/') {
                    label = label.substring(0, label.length()-1);
                }
                billing.Utils.putAndCommitKey(analytics.AppContext.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), label);
                // Logs the original label, not the trimmed one that was stored.
                LogUtil.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + tagUidLabel);
                billing.Utils.putAndCommitKey(analytics.AppContext.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), gameId);

                instance.onProfileUpdated();
                try {
                    // Passes the untrimmed tagUidLabel, so this event can differ from the stored
                    // label by a trailing slash.
                    com.appsflyer.EventAgent.onEvent(analytics.AppContext.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), tagUidLabel);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public static void updateProfile(long bookId , String token ,String tagUidLabel) {
        if (instance == null) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // Needs a positive bookId and a non-empty token and label. Any failure logs an error and
        // nothing is posted.
        if (bookId <= 0 || TextUtils.isEmpty(token) || TextUtils.isEmpty(tagUidLabel)) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        analytics.AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                LogUtil.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + bookId + jalroRen.StringDecoder.decode(new byte[]{}, "") + jalroRen.StringDecoder.decode(new byte[]{}, "") + tagUidLabel);
                // drop a trailing slash, then clean up the label
                String label = tagUidLabel;
                if (label.charAt(label.length()-1) == '/') {
                    label = label.substring(0, label.length()-1);
                }
                // String.replace swaps every literal occurrence, first deleting one substring,
                // then replacing another, on the already trimmed label.
                label = label.replace(jalroRen.StringDecoder.decode(new byte[]{}, ""), "").replace(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
                LogUtil.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + label);
                billing.Utils.putAndCommitKey(analytics.AppContext.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), label);
                // The same bookId is stored twice under two keys: once as a long and once as its
                // decimal string, so 42 becomes "42".
                billing.Utils.putAndCommitKey(analytics.AppContext.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), bookId);
                billing.Utils.putAndCommitKey(analytics.AppContext.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), bookId + "");
                billing.Utils.putAndCommitKey(analytics.AppContext.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), token);

                // Notifies the reporter only after all four values are committed.
                instance.onProfileUpdated();
            }
        });
    }

    public static void setInitByEvent(boolean initByEvent) {
        // Logs the requested value before the reporter check, so it appears even when the call is
        // dropped.
        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + initByEvent);
        final Reporter reporter = instance;
        if (reporter == null) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        reporter.setInitByEvent(initByEvent);
    }

    public static void setManual(boolean manual) {
        // Writes Settings.manual directly and does not need instance, so it works before init.
        Settings.manual = manual;
    }

    /**
     * Returns silently when uninitialised, while onPause logs an error in the same case.
     */
    private static void onResume(){
        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        final Reporter reporter = instance;
        if (reporter == null) {
            return;
        }

        reporter.onResume();
    }

    /**
     * Reached from the lifecycle listener's onBackground callback.
     */
    private static void onPause() {
        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        final Reporter reporter = instance;
        if (reporter == null) {
            Log.e(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        reporter.onPause();
    }

    public static boolean isEnabled() {
        // Reads Config on every call, but init only consults it once when choosing the reporter.
        return Config.isEnabled();
    }

    public static void init() {

    }

    public static void setExtra(String extra) {
        // Stores the extra string under a fixed key. getExtra reads the same key.
        billing.Utils.putAndCommitKey(analytics.AppContext.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), extra);
    }

    public static String getExtra() {
        // Returns an empty string when nothing has been stored under that key.
        return billing.Utils.getByKey(analytics.AppContext.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), "");
    }

    public static String getUid() {
        // Delegates to UserPrefs; it needs no initialised reporter.
        return analytics.UserPrefs.getUid();
    }

    public static void setLogDebug(boolean debugLog) {
    }
}
