/*
 * Queues analytics events in memory and uploads them in batches as JSON over HTTP, with the
 * uploads running on a dedicated background handler thread. Callers add events through enqueue. A
 * flush is posted to the background handler on the tenth enqueue, on an immediate enqueue, on
 * pause, on enable, and every sixty seconds through a self-rearming runnable on the app's shared
 * handler. Each flush first makes sure an init GET has succeeded, since that seeds the highest
 * known event id. It then drains the queue, gives new events increasing ids and posts the batch.
 * If the send fails, the whole batch goes back to the front of the queue; the server's per-event
 * results decide which single events are queued again.
 */
package tracker;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import event.EventData;
import com.appsflyer.EventAgent;
import utils.AppInfoUtils;
import jalroRen.StringDecoder;

public class RequestBatcher implements EventQueue {
    private static String TAG = "";
    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    private final Context mContext;
    /**
     * Shared between the enqueueing threads and the handler thread, and every access is
     * synchronized on the list itself. Requeued events are inserted at index 0, so they go out
     * before events that arrived later.
     */
    private final List<PendingEvent> pendingEvents = new LinkedList<>();
    private boolean enabled = true;
    private final Map<String, List<PendingEvent>> pendingByKey = new HashMap<>();
    /**
     * Counts enqueues since the last size-triggered flush and goes back to zero whenever enqueue
     * posts a flush.
     */
    private int queuedCount = 0;
    /**
     * Held across the whole drain, send and requeue sequence, so the enabled check and the batch
     * it allows happen as one step.
     */
    private final Object sendLock = new Object();
    private boolean initialized = false;

    /**
     * Posts a flush and then re-arms itself for another sixty seconds, which gives a periodic
     * flush until its callbacks are removed.
     */
    private final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            scheduleFlush();
            scheduleDelayedFlush();
        }
    };

    private boolean active = false;

    private HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper, so flush and its network calls run there rather than on the
     * caller's thread.
     */
    private Handler handler;

    long lastFlushTime = 0;
    int retryCount = 0;

    /**
     * Batch sequence number, starting at the construction time in milliseconds. sendBatch raises
     * it by one and then lifts it to the current clock if it lags, so it never goes backward.
     * Example: id 1000 at now 5000 becomes 5000, while id 6000 at now 5000 becomes 6001.
     */
    private long id = System.currentTimeMillis();
    /**
     * Highest event id known. It is raised by the init reply, by each id assigned in sendBatch and
     * by each send reply, and updateMaxId never lowers it.
     */
    private long maxSeenId = 0;

    /**
     * initHandler has to run before anything that posts a flush, because both
     * scheduleDelayedFlush's runnable and a successful initialize use handler. When config is
     * present, initialize does its HTTP GET synchronously on the constructing thread.
     */
    RequestBatcher() {
        mContext = analytics.AppContext.getContext();
        active = AppInfoUtils.isActive(mContext);
        initHandler();
        scheduleDelayedFlush();

        long appId = AppConfig.getAppId();
        String devKey = AppConfig.getDevKey();
        // If this check fails, init is not attempted here; the first flush that passes its own
        // checks calls initialize instead.
        if (appId >= 0 && !TextUtils.isEmpty(devKey)) {
            initialize();
        }
    }

    @Override
    public void enqueue(String message, EventData event, boolean immediate) {

        queuedCount++;
        synchronized (pendingEvents) {
            pendingEvents.add(new PendingEvent(message, event));
        }
        LogUtil.v(TAG, StringDecoder.decode(new byte[]{}, "") + message);

        // Example: the ninth enqueue leaves the count at 9, and the tenth reaches 10, resets it
        // and posts a flush. With immediate set, a flush is posted whatever the count.
        if (queuedCount >= 10 || immediate) {
            queuedCount = 0;
            scheduleFlush();
        }
    }

    /**
     * Removing any waiting message with the same code first means that several requests made
     * before the handler runs collapse into one queued flush.
     */
    public void postMessage(int msg) {
        handler.removeMessages(msg);
        handler.sendEmptyMessage(msg);
    }

    public void scheduleFlush() {
        postMessage(1);
    }

    /**
     * Cancelling before posting means a restart pushes the next periodic flush a full 60000 ms out
     * rather than stacking runnables. Exceptions from the shared handler are swallowed.
     */
    private void scheduleDelayedFlush() {
        try {
            analytics.AppContext.getHandler().removeCallbacks(flushRunnable);
        } catch (Exception ignore) {
        }

        try {
            analytics.AppContext.getHandler().postDelayed(flushRunnable, 60 * 1000);
        } catch (Exception ignore) {
        }
    }

    private void cancelDelayedFlush() {
        try {
            analytics.AppContext.getHandler().removeCallbacks(flushRunnable);
        } catch (Exception ignore) {

        }
    }

    private void initHandler() {
        this.handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, ""));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Only code 1, the code scheduleFlush posts, does anything.
                switch (msg.what) {
                    case 1:
                        flush();
                        break;
                }
            }
        };

    }


    /**
     * Returns early and leaves events queued when there is no network, the dev key is empty or the
     * app id is not positive. When not yet initialized it only calls initialize, which posts
     * another flush on success, so the queued events go out on that next pass.
     */
    private void flush() {

        if (!VelriRel.NetworkUtils.isNetworkAvailable(mContext) || TextUtils.isEmpty(AppConfig.getDevKey())
                || AppConfig.getAppId() <= 0) {
            LogUtil.v(TAG, StringDecoder.decode(new byte[]{}, ""));

            return;
        }

        if (!initialized) {
            initialize();

            return;
        }

        synchronized (sendLock) {
            // A disabled batcher keeps events queued, and setEnabled(true) posts a flush to send
            // them.
            if (!enabled) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

                return;
            }

            String prefix = "" + id;
            List<PendingEvent> flattenPendingList = pendingEvents;
            synchronized (flattenPendingList) {
                // 空的，就返回
                if (pendingEvents.size() == 0) {

                    return;
                }

                // 先copy出来待发送队列
                flattenPendingList = new LinkedList<>();
                String logPrefix = "" + id;
                // Every event is moved into a new list under the queue lock. Events enqueued
                // during the slow send land in the emptied queue and are not part of this batch.
                Iterator<PendingEvent> iterator = pendingEvents.iterator();
                while (iterator.hasNext()) {
                    PendingEvent req = iterator.next();
                    flattenPendingList.add(req);
                    iterator.remove();
                }
            }
            List<PendingEvent> requests = flattenPendingList;

            if (!requests.isEmpty()) {
                List<PendingEvent> pendingBackup = new LinkedList<>(requests);

                // On failure each event's id and retry count are set back to 0, so the next
                // sendBatch gives it a fresh id above maxSeenId. The batch then goes back ahead of
                // events that were enqueued while it was sending.
                if (!sendBatch(flattenPendingList)) { //发送失败
                    // 发送失败，把待发送的内容放回队列
                    for (PendingEvent req : pendingBackup) {
                        // 把发送失败的内容重置 id和retry
                        req.enqueue(0);
                        req.setRetryCount(0);
                    }

                    synchronized (pendingEvents) {
                        pendingEvents.addAll(0, pendingBackup);
                    }
                    requests.clear();
                }
            }
        }
    }


    /**
     * Returns true only when the server replies with code 0, after handleResponse has run. It
     * returns false on a null reply, a non-zero code, an unparsable reply or a JSON build error,
     * and flush then requeues the whole batch.
     */
    private boolean sendBatch(List<PendingEvent> list) {
        long appid = AppConfig.getAppId();

        String appVer = AppInfoUtils.getVerName(analytics.AppContext.getContext());
        int appBuild = AppInfoUtils.getVerCode(analytics.AppContext.getContext());
        int timestamp = billing.Utils.getCurrentTime();

        JSONArray events = new JSONArray();
        JSONObject body = new JSONObject();

        try {
            Iterator<PendingEvent> iterator = list.iterator();
            // Example: with maxSeenId 40 and two new events, they get ids 41 and 42, maxSeenId
            // becomes 42 and lastId is 42. Events that already have a non-zero id keep it, and
            // lastId is the id of the last event in list order.
            long maxId = getMaxId();
            long lastId = maxId;

            while (iterator.hasNext()) {
                PendingEvent req = iterator.next();
                // Each attempt adds one, and requeued events are reset to 0, so an event on its
                // first send after a reset carries 1.
                req.setRetryCount(req.getRetryCount() + 1);

                // 新添加的
                if (req.getId() == 0) {
                    updateMaxId(++maxId);
                    req.enqueue(maxId);
                }

                lastId = req.getId();

                JSONObject element = new JSONObject();
                element.put(StringDecoder.decode(new byte[]{}, ""), req.getId());
                element.put(StringDecoder.decode(new byte[]{}, ""), req.getType());
                element.put(StringDecoder.decode(new byte[]{}, ""), req.getMessage());
                element.put(StringDecoder.decode(new byte[]{}, ""), req.getParams().toJSONObject());

                events.put(element);
            }

            body.put(StringDecoder.decode(new byte[]{}, ""), appid);
            body.put(StringDecoder.decode(new byte[]{}, ""), AppConfig.getDevKey());
            body.put(StringDecoder.decode(new byte[]{}, ""), lastId);
            body.put(StringDecoder.decode(new byte[]{}, ""), timestamp);
            body.put(StringDecoder.decode(new byte[]{}, ""), appVer);
            body.put(StringDecoder.decode(new byte[]{}, ""), appBuild);
            // The events array is sent as its serialized string in one body field, not as a nested
            // array.
            body.put(StringDecoder.decode(new byte[]{}, ""), events.toString());
            id++;

            long now = System.currentTimeMillis();
            if (id < now) {
                id = now;
            }
            body.put(StringDecoder.decode(new byte[]{}, ""), id);

            Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + lastId + StringDecoder.decode(new byte[]{}, "") + id);

            String jsonString = body.toString();

            if (LogUtil.getDebug()) {
                LogUtil.v(TAG, StringDecoder.decode(new byte[]{}, "")  + jsonString);
            }

            String url = buildSendUrl("");
            String result = billing.Utils.postHttp(url, jsonString);

            if (LogUtil.getDebug()) {
                LogUtil.v(TAG, StringDecoder.decode(new byte[]{}, "")  + result);
            }

            // The URL is reported through EventAgent.reportError and false is returned, so flush
            // puts the batch back.
            if (result == null) {
                try {
                    EventAgent.reportError(analytics.AppContext.getContext(), StringDecoder.decode(new byte[]{}, "") + url);
                } catch (Exception ignore) {
                    try {
                        ignore.printStackTrace();
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                        return true;
                    }
                }

                return false;
            }

            try {
                JSONObject response = new JSONObject(result);
                final long code = response.getLong(StringDecoder.decode(new byte[]{}, ""));
                if (code == 0) {
                    // handleResponse catches its own exceptions, so once code 0 is seen the batch
                    // counts as sent even if the per-event data can't be read.
                    handleResponse(response.getJSONObject(StringDecoder.decode(new byte[]{}, "")), list);
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        } catch (JSONException e) {
            e.printStackTrace();

            return false;
        }

        return true;
    }

    /**
     * Reads the server's max id and a per-event results array. For each result with error code -1,
     * it finds the sent event with that id. Only an event on its first attempt, with retry count
     * 1, is reset and queued again at the front; other rejected events drop out. The server's max
     * id is then applied through updateMaxId, which can only raise maxSeenId.
     */
    private void handleResponse(JSONObject data, List<PendingEvent> pendingBackup) {
        try {
            long maxId = data.getLong(StringDecoder.decode(new byte[]{}, ""));
            String channel = data.getString(StringDecoder.decode(new byte[]{}, ""));
            JSONArray results = data.getJSONArray(StringDecoder.decode(new byte[]{}, ""));

            List<PendingEvent> retryWaitingList = new LinkedList<>();
            if (results != null && results.length() > 0 && pendingBackup != null && pendingBackup.size() > 0) {
                for (int i = 0; i < results.length(); ++i) {
                    JSONObject result = results.getJSONObject(i);
                    long id = result.getLong(StringDecoder.decode(new byte[]{}, ""));
                    int errorCode = result.getInt(StringDecoder.decode(new byte[]{}, ""));
                    if (errorCode == -1) {
                        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + id);
                        Iterator<PendingEvent> it = pendingBackup.iterator();
                        while (it.hasNext()) {
                            PendingEvent req = it.next();
                            if (req.getId() == id) {
                                Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + id + StringDecoder.decode(new byte[]{}, "") + req.getRetryCount());
                                if (req.getRetryCount() == 1) {
                                    // 重置 retry 和 id
                                    req.enqueue(0);
                                    req.setRetryCount(0);

                                    retryWaitingList.add(req);
                                }
                            }
                        }
                    }
                }
            }

            updateMaxId(maxId);

            if (!retryWaitingList.isEmpty()) {
                synchronized (pendingEvents) {
                    pendingEvents.addAll(0, retryWaitingList);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes events whose id is non-zero and no greater than timestamp, while events with id 0
     * stay. Example: with timestamp 100 and ids 0, 90 and 150, only 90 is removed.
     */
    private void removeExpired(List<PendingEvent> pendingBackup, int timestamp) {
        Iterator<PendingEvent> iterator;
        iterator = pendingBackup.iterator();
        while (iterator.hasNext()) {
            PendingEvent req = iterator.next();
            if (req.getId() != 0) {
                if (timestamp >= req.getId()) {
                    Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + req.getId());

                    iterator.remove();
                }
            }
        }
    }

    /**
     * Prunes each list in the map and drops any key whose list ends up empty. A null map is
     * ignored.
     */
    private void removeExpiredFromMap(Map<Long, List<PendingEvent>> map, int timestamp) {
        if (map == null) {
            return;
        }
        Iterator<Map.Entry<Long, List<PendingEvent>>> iterator;
        List<PendingEvent> list;

        iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, List<PendingEvent>> entry = iterator.next();
            list = entry.getValue();

            removeExpired(list, timestamp);

            if (list.isEmpty()) {
                iterator.remove();
            }
        }
    }


    @Override
    public void resetRetries() {
        retryCount = 0;
        scheduleFlush();
    }

    @Override
    public void requestFlush() {
        scheduleFlush();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        // Queued events get a send when the app pauses, without waiting for the count or the
        // timer.
        scheduleFlush();
    }

    /**
     * Takes the base URL stored under a key in billing.Utils.getByKey and splits it with Uri.
     * Extra parameters are joined to any existing query, and one trailing slash is removed from
     * the path. The result is rebuilt as scheme, host, path, interface type and then the query, if
     * there is one. Any exception leaves the result as an empty string.
     */
    private String buildUrl(String interfaceType, String extraGetParams) {
        String url = "";
        try {
            String urlString = billing.Utils.getByKey(analytics.AppContext.getContext(),
                    StringDecoder.decode(new byte[]{}, ""), "");
            if (LogUtil.getDebug()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + urlString);
            }

            Uri uri = Uri.parse(urlString);
            String scheme = uri.getScheme();

            String host = uri.getHost();

            String path = uri.getPath();

            String query = uri.getQuery();
            if (!TextUtils.isEmpty(extraGetParams)) {
                // An existing query is extended only if it is non-empty and not equal to a fixed
                // marker; otherwise the extra parameters replace it.
                if (!TextUtils.isEmpty(query) && !TextUtils.equals(query, StringDecoder.decode(new byte[]{}, ""))) {
                    query = query + StringDecoder.decode(new byte[]{}, "") + extraGetParams;
                } else {
                    query = extraGetParams;
                }
            }

            if (LogUtil.getDebug()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + scheme + StringDecoder.decode(new byte[]{}, "") + host + StringDecoder.decode(new byte[]{}, "")
                        + path + StringDecoder.decode(new byte[]{}, "") + query);
            }

            // 去掉路径中最后的斜杠
            if (!TextUtils.isEmpty(path) && path.length() > 0) {
                char last = path.charAt(path.length() - 1);
                if (last == '/') {
                    // Example: the path "/api/" becomes "/api", so the interface type is appended
                    // without a doubled slash.
                    path = path.substring(0, path.length() - 1);
                }
            }

            url = scheme + StringDecoder.decode(new byte[]{}, "") + host + path + interfaceType + (TextUtils.isEmpty(query) ? "" : StringDecoder.decode(new byte[]{}, "") + query);


            if (LogUtil.getDebug()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + interfaceType + StringDecoder.decode(new byte[]{}, "") + url);
            }

        } catch (Exception ignore) {

        }

        return url;
    }

    private String buildInitUrl(String extraGetParams) {
        return buildUrl(StringDecoder.decode(new byte[]{}, ""), extraGetParams);
    }

    /**
     * The send and init URLs differ only in the interface segment passed to buildUrl.
     */
    private String buildSendUrl(String extraGetParams) {
        return buildUrl(StringDecoder.decode(new byte[]{}, ""), extraGetParams);
    }

    /**
     * Runs on whichever thread calls it, either the constructing thread or the handler thread. On
     * code 0 it stores the server's max id, marks the batcher initialized and posts a flush for
     * the waiting events. On a non-zero code or a null reply it reports through EventAgent and
     * leaves initialized false, so the next flush tries again.
     */
    private void initialize() {
        // 1. build url
        // 2. call server
        if (initialized) {
            return;
        }

        try {
            // Adding the current milliseconds to the query makes each init URL different.
            String url = buildInitUrl(StringDecoder.decode(new byte[]{}, "") + AppConfig.getAppId() + StringDecoder.decode(new byte[]{}, "") + AppConfig.getDevKey() + StringDecoder.decode(new byte[]{}, "")  + System.currentTimeMillis());
            String result = billing.Utils.httpGet(url);

            if (result != null) {
                JSONObject response = new JSONObject(result);
                final long code = response.getLong(StringDecoder.decode(new byte[]{}, ""));
                if (code == 0) {
                    JSONObject object = response.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                    final long maxId = object.getLong(StringDecoder.decode(new byte[]{}, ""));
                    updateMaxId(maxId);
                    initialized = true;

                    scheduleFlush();

                    Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + maxId);
                } else {
                    try {
                        EventAgent.reportError(analytics.AppContext.getContext(),
                                StringDecoder.decode(new byte[]{}, "") + code);
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                }
            } else {
                try {
                    EventAgent.reportError(analytics.AppContext.getContext(),
                            StringDecoder.decode(new byte[]{}, "") + url);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ever raises the value. Example: after 42, an update to 40 is logged and ignored.
     */
    private void updateMaxId(long value) {
        if (maxSeenId < value) {
            maxSeenId = value;
        } else {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    private long getMaxId() {
        return maxSeenId;
    }

    @Override
    public void setEnabled(boolean enable) {
        this.enabled = enable;
        if (enabled) {
            scheduleFlush();
        }
    }

    /**
     * Pushes the next periodic flush to sixty seconds from now.
     */
    @Override
    public void restartTimer() {
        scheduleDelayedFlush();
    }

}
