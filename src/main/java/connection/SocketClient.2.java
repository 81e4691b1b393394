package connection;

import account.UserInfo;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.appsflyer.LogUtil;
import com.appsflyer.k5mVkS3_resniper_2;
import com.appsflyer.mOxZTMR_resniper_2;

import config.ServerConfig;

import events.Event;
import events.EventBus;

import netutil.NetworkUtils;
import netutil.WifiUtils;

import protocol.Message;
import protocol.ServerMessage;

import requests.AuthMessage;
import requests.ControlMessage;

import settings.AppSettings;

import stats.Tracker;

import transport.Connector;
import transport.Session;

import websocket.Response;
import websocket.WebSocket;
import websocket.WebSocketListener;

/**
 * Low-level methods of socket communication
 */
public class SocketClient extends WebSocketListener {
    private static SocketClient instance;
    private static String TAG;
    static {
        TAG = jalroRen.StringDecoder.decode(
            new byte[] {}, "");
    }
    private String url = "";

    String[] urls;

    private Session session;

    public String getUrl() {
        return url;
    }

    public static SocketClient getInstance() {
        if (instance == null) {
            instance = new SocketClient();
        }
        return instance;
    }

    private boolean idOverridden;
    private String fallbackId;
    private String getSessionId() {
        String id = "";
        String uid = UserInfo.getUid();
        if (!TextUtils.isEmpty(uid)) {
            id = extractId(uid);
            android.util.Log.v(TAG,
                jalroRen.StringDecoder.decode(
                    new byte[] {}, "") + id);

        } else {
            if (fallbackId != null) {
                id = fallbackId;
                android.util.Log.v(TAG,
                    jalroRen.StringDecoder.decode(
                        new byte[] {}, "") + id);
            } else {
                id = NetworkUtils.getDeviceId();
                android.util.Log.v(TAG,
                    jalroRen.StringDecoder.decode(
                        new byte[] {}, "") + id);
            }
        }
        return id;
    }

    private String extractId(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        if (!TextUtils.isEmpty(str)
            && str.contains(jalroRen.StringDecoder.decode(
                new byte[] {}, ""))) {
            String[] id = str.split(jalroRen.StringDecoder.decode(
                new byte[] {}, ""));
            if (id.length > 1) {
                String result = id[id.length - 1];
                if (NetworkUtils.isValidId(result)) {
                    return result;
                }
            }
        }

        return "";
    }

    public void connect() {
        if (idOverridden) {
            urls = null;
        }
        if (urls == null) {
            urls = new String[ServerConfig.get().getHosts().length];

            String connectionType = WifiUtils.isWifi(mOxZTMR_resniper_2.getContext())
                ? jalroRen.StringDecoder.decode(
                    new byte[] {}, "")
                : jalroRen.StringDecoder.decode(
                    new byte[] {}, "");
            for (int i = 0; i < urls.length; i++) {
                urls[i] = ServerConfig.get().getHosts()[i] + connectionType;
                if (AppSettings.get().useUidSuffix()) {
                    urls[i] += jalroRen.StringDecoder.decode(
                        new byte[] {}, "") + getSessionId();
                }

                if (AppSettings.get().useTokenSuffix()) {
                    if (AppSettings.get().useUidSuffix()) {
                        urls[i] += jalroRen.StringDecoder.decode(
                            new byte[] {}, "");
                    } else {
                        urls[i] += jalroRen.StringDecoder.decode(
                            new byte[] {}, "");
                    }
                }
            }
        }

        Session session1 = session;
        session = null;
        if (session1 != null) {
            session1.recycle();
        }

        Tracker.get().onConnectStart();

        Connector.instance().connect(urls, new Connector.Callback() {
            @Override
            public void onConnected(Session session_, Response response) {
                android.util.Log.v(
                    jalroRen.StringDecoder.decode(
                        new byte[] {}, ""),
                    jalroRen.StringDecoder.decode(
                        new byte[] {}, ""));
                Tracker.get().onConnectSuccess();

                idOverridden = false;
                fallbackId = null;

                url = session_.getUrl();

                session = session_;
                session_.setListener(SocketClient.this);
                SocketClient.this.onOpen(session_, response);
            }

            @Override
            public void onError() {
                SocketClient.this.onClosed(null, 0, "");
            }
        });
    }

    boolean send(String message) {
        WebSocket ws = session;
        if (ws == null) {
            return false;
        }

        return ws.send(message);
    }

    public boolean sendMessage(Message message) {
        if ((message instanceof AuthMessage
                || message instanceof ControlMessage
                || NetworkManager.get().isReady())) {
            String json = k5mVkS3_resniper_2.ja40mGY_resniper().toJson(message);
            return send(json);
        }
        return false;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        if (session != webSocket)
            return;

        LogUtil.d(TAG, jalroRen.StringDecoder.decode(
            new byte[] {}, ""));
        EventBus.get().post(Event.CONNECTED, null);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        if (session != webSocket)
            return;

        LogUtil.d(TAG, jalroRen.StringDecoder.decode(
            new byte[] {}, ""));

        ServerMessage message = k5mVkS3_resniper_2.ja40mGY_resniper().fromJson(text, ServerMessage.class);
        message.rawJson = text;

        EventBus.get().post(Event.MESSAGE, message);

    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        if (session != webSocket)
            return;

        LogUtil.d(TAG, jalroRen.StringDecoder.decode(
            new byte[] {}, ""));
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {

        if (session != webSocket)
            return;
        clearSession();

        LogUtil.d(TAG, jalroRen.StringDecoder.decode(
            new byte[] {}, ""));
        EventBus.get().post(Event.CLOSED, null);
    }

    private void clearSession() {
        session = null;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
        if (session != webSocket)
            return;
        clearSession();

        LogUtil.d(TAG, jalroRen.StringDecoder.decode(
            new byte[] {}, ""));
        EventBus.get().post(Event.ERROR, null);
    }

    public void setFallbackId(String id) {
        idOverridden = true;
        fallbackId = id;
    }

    public void init() {
    }
}
