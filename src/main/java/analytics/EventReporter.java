/*
 * Queues analytics events and posts them in batches to a server from a dedicated background
 * thread. addEvent appends to a shared, locked pending list and schedules message 1; the worker
 * handler then runs sendPendingEvents, which drains the list and hands it to postEvents.
 * postEvents asks buildRequest to number the events from a persisted message-id counter and build
 * the JSON body, then posts it; on failure the batch returns to the front of the list. init must
 * run before addEvent, since sending goes through the handler it creates.
 */
package analytics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.LogUtil;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import event.EventData;
import jalroRen.StringDecoder;

class EventReporter {
    private static String TAG = StringDecoder.decode(new byte[0], "");
    /**
     * Shared between callers of addEvent and the worker thread, so every access is synchronized on
     * the list itself.
     */
    private final List<ReportEvent> pendingEvents = new LinkedList();
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * Read once at construction, so AppContext.init must already have run.
     */
    private Context mContext = AppContext.getContext();

    public void init() {
        this.handlerThread = new HandlerThread(StringDecoder.decode(new byte[0], ""));
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    sendPendingEvents();
                }
            }
        };
    }

    void close() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(this.handler);
        }
        if (this.handlerThread != null) {
            this.handlerThread.quit();
        }
    }

    void addEvent(String message, EventData properties) {
        ReportEvent event = new ReportEvent(message, properties);
        synchronized (this.pendingEvents) {
            this.pendingEvents.add(event);
        }
        LogUtil.v(TAG, StringDecoder.decode(new byte[0], ""));
        scheduleSend(1);
    }

    /**
     * Removing any queued message with the same code first collapses a burst of addEvent calls
     * into one pending send; the worker drains the whole list anyway.
     */
    void scheduleSend(int what) {
        this.handler.removeMessages(what);
        this.handler.sendEmptyMessage(what);
    }

    private void sendPendingEvents() {
        // Without a network or a stored uid the events stay queued, untouched, until a later
        // scheduled send.
        if (!VelriRel.NetworkUtils.isNetworkAvailable(this.mContext) || TextUtils.isEmpty(UserPrefs.getUid())) {
            LogUtil.v(TAG, StringDecoder.decode(new byte[0], ""));
            return;
        }
        List<ReportEvent> events;
        synchronized (this.pendingEvents) {
            if (this.pendingEvents.size() == 0) {
                return;
            }
            // Copying and clearing under the lock lets new events arrive while the slow network
            // work runs outside it.
            events = new LinkedList(this.pendingEvents);
            this.pendingEvents.clear();
        }
        postEvents(events);
    }

    private void postEvents(List<ReportEvent> events) {
        // Captured before buildRequest assigns ids, so these are exactly the events numbered in
        // this attempt; events that already carry an id keep it across retries.
        List<ReportEvent> noMsgIdEvents = new LinkedList();
        for (ReportEvent event : events) {
            if (event.getMsgId() == 0) {
                noMsgIdEvents.add(event);
            }
        }
        JSONObject json = buildRequest(events);
        if (json == null) {
            LogUtil.e(TAG, StringDecoder.decode(new byte[0], ""));
            synchronized (this.pendingEvents) {
                // Putting the batch back at index 0 keeps the oldest events ahead of anything
                // added in the meantime.
                this.pendingEvents.addAll(0, events);
            }
            return;
        }
        String jsonString = json.toString();
        LogUtil.v(TAG, StringDecoder.decode(new byte[0], "") + jsonString);
        // The ids were already saved by buildRequest, so when this post returns null the requeued
        // events keep their ids and are resent with the same numbers.
        String body = billing.Utils.postHttp(buildUrl(StringDecoder.decode(new byte[0], "")), jsonString);
        if (body == null) {
            LogUtil.v(TAG, StringDecoder.decode(new byte[0], "") + jsonString);
            synchronized (this.pendingEvents) {
                this.pendingEvents.addAll(0, events);
            }
            return;
        }
        try {
            int result = new JSONObject(body).getInt(StringDecoder.decode(new byte[0], ""));
            LogUtil.v(TAG, StringDecoder.decode(new byte[0], "") + body);
            if (result != 0) {
                Log.e(TAG, StringDecoder.decode(new byte[0], "") + body);
            }
            // The server rejected the ids: reset them and queue the newly numbered events again
            if (result == -1) {
                // Zeroing the stored counter makes the next buildRequest fetch a new starting id
                // from the server.
                saveMsgId(0);
                for (ReportEvent event : noMsgIdEvents) {
                    event.setMsgId(0);
                }
                synchronized (this.pendingEvents) {
                    this.pendingEvents.addAll(0, noMsgIdEvents);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null on a failed id fetch, a nonzero server code or a JSON error; otherwise it
     * returns the request object holding the uid, a timestamp, the stored counter plus one, and
     * the message array.
     */
    private JSONObject buildRequest(List<ReportEvent> events) {
        String uid = UserPrefs.getUid();
        int timestamp = billing.Utils.getCurrentTime();
        JSONArray msgs = new JSONArray();
        JSONObject result = new JSONObject();
        try {
            long msgId = getStoredMsgId();
            String body;
            JSONObject json;
            int responseCode;
            // No stored message id yet: ask the server for the starting one
            if (msgId == 0) {
                json = new JSONObject();
                json.put(StringDecoder.decode(new byte[0], ""), uid);
                LogUtil.v(TAG, StringDecoder.decode(new byte[0], ""));
                body = billing.Utils.postHttp(buildUrl(StringDecoder.decode(new byte[0], "")), json.toString());
                if (body == null) {
                    LogUtil.e(TAG, StringDecoder.decode(new byte[0], ""));
                    return null;
                }
                json = new JSONObject(body);
                responseCode = json.optInt(StringDecoder.decode(new byte[0], ""));
                if (responseCode != 0) {
                    LogUtil.e(TAG, StringDecoder.decode(new byte[0], "") + responseCode);
                    return null;
                }
                msgId = json.optLong(StringDecoder.decode(new byte[0], ""));
            }
            // Example: a stored counter of 41 and three unnumbered events give this field 42, ids
            // 42, 43 and 44, and a saved counter of 44; an event that already has an id keeps it
            // and does not advance the counter.
            result.put(StringDecoder.decode(new byte[0], ""), msgId + 1);
            LogUtil.v(TAG, StringDecoder.decode(new byte[0], "") + (msgId + 1) + StringDecoder.decode(new byte[0], "") + events.size());
            for (ReportEvent event : events) {
                if (event.getMsgId() == 0) {
                    msgId++;
                    event.setMsgId(msgId);
                }
                json = new JSONObject();
                json.put(StringDecoder.decode(new byte[0], ""), event.getMsgId());
                json.put(StringDecoder.decode(new byte[0], ""), event.getTimestamp());
                json.put(StringDecoder.decode(new byte[0], ""), event.getMessage());
                json.put(StringDecoder.decode(new byte[0], ""), event.getProperties().toJSONObject());

                msgs.put(json);
            }
            // Saved before the request is sent, so these numbers stay used even if the post later
            // fails.
            saveMsgId(msgId);
            result.put(StringDecoder.decode(new byte[0], ""), timestamp);
            result.put(StringDecoder.decode(new byte[0], ""), uid);
            result.put(StringDecoder.decode(new byte[0], ""), msgs);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    private long getStoredMsgId() {
        return billing.Utils.getByKey(this.mContext, StringDecoder.decode(new byte[0], ""), 0L);
    }

    private void saveMsgId(long msgId) {
        billing.Utils.putAndCommitKey(this.mContext, StringDecoder.decode(new byte[0], ""), msgId);
    }

    /**
     * Prefixes the path with a base address read from stored preferences.
     */
    private String buildUrl(String path) {
        return billing.Utils.getByKey(this.mContext, StringDecoder.decode(new byte[0], ""), "") + path;
    }
}
