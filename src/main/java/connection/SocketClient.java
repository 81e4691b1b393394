/*
 * Owns the single active WebSocket session. connect builds the server URL list once, or again
 * after setCfc, recycles the old session and hands the list to SessionConnector; its callback
 * installs the session that connected and routes to onOpen. Every listener callback first compares
 * the socket with currentSession and ignores any other, so late events from a recycled socket have
 * no effect. Binary frames go to MessageDispatcher, text frames are parsed as ServerMessage and
 * posted on the event bus, and close or failure clears currentSession before the dispatcher and
 * bus are notified.
 */
package connection;

import account.UserInfo;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import messages.ServerMessage;

import com.appsflyer.LogUtil;
import com.appsflyer.EventAgent;
import com.appsflyer.SdkSwitches;
import com.appsflyer.GsonProvider;
import com.appsflyer.AppContextHolder;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import protocol.Request;

import requests.HeartbeatRequest;
import requests.LoginRequest;

import transport.WebSocketSession;

public class SocketClient extends WebSocketListener {
    private static SocketClient sInstance;

    /**
     * The only socket whose events are handled and through which data is sent; null while none is
     * open.
     */
    private WebSocketSession currentSession;

    private String url = "";

    /**
     * Cached between connects; null forces connect to rebuild it.
     */
    String[] serverUrls;
    private static String TAG = jalroRen.StringDecoder.decode(new byte[]{}, "");

    public String getUrl() {
        return url;
    }

    /**
     * Set by setCfc so the next connect rebuilds the URLs; cleared with overrideCfc after a
     * successful connect.
     */
    private boolean cfcOverridden = false;

    private String overrideCfc = null;

    public static SocketClient getInstance() {
        if (null == sInstance) {
            sInstance = new SocketClient();
        }

        return sInstance;
    }

    public void init() {
        dispatch.MessageDispatcher.getInstance().init();
    }

    /**
     * Priority: a non-empty uid wins even when extraction yields "", then overrideCfc, then the
     * device value.
     */
    private String getCfc() {
        String cfc = UserInfo.getUid();
        if (!TextUtils.isEmpty(cfc)) {
            cfc = extractCfc(cfc);
            Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + cfc);
        } else if (null != overrideCfc) {
            cfc = overrideCfc;
            Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + cfc);
        } else {
            cfc = util.DeviceUtils.getDeviceCfc();
            Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + cfc);
        }

        return cfc;
    }

    /**
     * The last piece after splitting is returned only if there are at least two pieces and it
     * passes isValidCfc; otherwise "".
     */
    private String extractCfc(String cfc) {
        if (TextUtils.isEmpty(cfc)) {
            return "";
        }
        if (!TextUtils.isEmpty(cfc)) {
            if (cfc.contains(jalroRen.StringDecoder.decode(new byte[]{}, ""))) {
                String[] strings = cfc.split(jalroRen.StringDecoder.decode(new byte[]{}, ""));
                if (strings.length > 1 && util.DeviceUtils.isValidCfc(strings[strings.length - 1])) {
                    return strings[strings.length - 1];
                }
            }
        }

        return "";
    }

    public void connect() {
        // 初始化SERVER地址
        if (cfcOverridden) {
            // An override discards the cached list so the new value reaches the URLs.
            serverUrls = null;
        }
        if (null == serverUrls) {
            serverUrls = new String[server.ServerConfig.getInstance().getServerUrls().length];

            // The suffix depends on whether the build is debuggable.
            String urlType = billing.Utils.isDebuggable(AppContextHolder.getContext())?
                    jalroRen.StringDecoder.decode(new byte[]{}, ""):
                    jalroRen.StringDecoder.decode(new byte[]{}, "");

            for (int i = 0; i < serverUrls.length; i++) {
                serverUrls[i] = server.ServerConfig.getInstance().getServerUrls()[i] + urlType;
                if (config.ConnectConfig.getInstance().useUidSuffix()) {
                    serverUrls[i] += jalroRen.StringDecoder.decode(new byte[]{}, "") + getCfc();
                }
                if (config.ConnectConfig.getInstance().useTokenSuffix()) {
                    // The joining text differs depending on whether the uid suffix was already
                    // appended.
                    serverUrls[i] += (config.ConnectConfig.getInstance().useUidSuffix()
                        ? jalroRen.StringDecoder.decode(new byte[]{}, "")
                        : jalroRen.StringDecoder.decode(new byte[]{}, ""))
                        + jalroRen.StringDecoder.decode(new byte[]{}, "") + SdkSwitches.getAppName();
                }

                com.appsflyer.LogUtil.d(TAG, serverUrls[i]);
            }
        }

        // The field is cleared before recycling, so any callback the old socket fires fails the
        // identity check.
        WebSocketSession session = currentSession;
        currentSession = null;

        if (null != session) {
            session.recycle();
        }

        // Started here and stopped only in onConnected.
        monitor.ConnectTimer.getInstance().start();

        transport.SessionConnector.getInstance().connect(serverUrls, new transport.SessionConnector.ConnectCallback() {
            @Override
            public void onConnected(WebSocketSession session, Response response) {
                Log.v(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));

                monitor.ConnectTimer.getInstance().stop();
                cfcOverridden = false;
                overrideCfc = null;
                url = session.getUrl();
                // Must be set before onOpen, which drops events from any socket other than
                // currentSession.
                currentSession = session;
                session.setListener(SocketClient.this);

                SocketClient.this.onOpen(session, response);
            }

            @Override
            public void onAllFailed() {
                // A null socket passes the identity check because currentSession was cleared
                // above, so the full close path runs with code 0 and an empty reason.
                SocketClient.this.onClosed(null, 0, "");
            }
        });
    }

    boolean send(String data) {
        // Reading the field once means the null check and the send use the same object even if a
        // close clears the field in between.
        WebSocket curSession = currentSession;
        if (null == curSession) {
            return false;
        }

        return curSession.send(data);
    }

    public boolean sendRequest(Request request) {
        // Login and heartbeat go out before login; any other request returns false unsent until
        // ConnectionManager reports logged in.
        if (request instanceof LoginRequest ||
                request instanceof HeartbeatRequest || ConnectionManager.getInstance().isLoggedIn()) {
            String reqBody = GsonProvider.getGson().toJson(request);
            return send(reqBody);
        }

        return false;
    }

    public boolean sendBytes(byte[] data) {
        try {
            if (null == currentSession) {
                return false;
            }

            // Returns false when there is no session, the send is refused, or it throws.
            if (currentSession.sendBinary(ByteString.of(data))) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        if (currentSession != webSocket) {
            return;
        }

        // 连接已打开
        LogUtil.d(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        dispatch.MessageDispatcher.getInstance().onConnected();
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        if (currentSession != webSocket) {
            // 已经切换到其他SOCEKT,直接丢弃本次消息
            return;
        }

        // 将消息传递给上层处理
        dispatch.MessageDispatcher.getInstance().onMessage(bytes);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        if (currentSession != webSocket) {
            return;
        }

        LogUtil.d(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));

        // rawJson keeps the original text next to the parsed fields for listeners of
        // SERVER_MESSAGE.
        ServerMessage message = GsonProvider.getGson().fromJson(text, ServerMessage.class);
        message.rawJson = text;

        LorviRen.EventBus.getInstance().post(LorviRen.EventType.SERVER_MESSAGE, message);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        if (currentSession != webSocket) {
            return;
        }

        // 代表服务器准备要关闭
        LogUtil.d(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // For the current socket, currentSession is cleared first, so sends return false and later
        // events from it are dropped, before the dispatcher and SOCKET_CLOSED listeners are told.
        if (currentSession != webSocket) {
            return;
        }

        // 将SOCKET对外可用性修改，告知外部需要进行重连
        onClosed();

        LogUtil.d(TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + code + reason);
        dispatch.MessageDispatcher.getInstance().onClosed(code, reason);

        LorviRen.EventBus.getInstance().post(LorviRen.EventType.SOCKET_CLOSED, null);
        EventAgent.reportError(jalroRen.StringDecoder.decode(new byte[]{}, "") + code + reason);
    }

    private void onClosed() {
        currentSession = null;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
        // Same as onClosed: clear first, then notify the dispatcher and post SOCKET_FAILURE; a
        // null exception message is appended as "null".
        if (currentSession != webSocket) {
            return;
        }

        // 将SOCKET对外可用性修改，告知外部需要进行重连
        onClosed();

        LogUtil.d(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
        dispatch.MessageDispatcher.getInstance().onError(jalroRen.StringDecoder.decode(new byte[]{}, ""));

        LorviRen.EventBus.getInstance().post(LorviRen.EventType.SOCKET_FAILURE, null);
        EventAgent.reportError(jalroRen.StringDecoder.decode(new byte[]{}, "") + t.getMessage());
    }

    /**
     * Takes effect on the next connect; overrideCfc is used only when the uid is empty.
     */
    public void setCfc(String cfc){
        cfcOverridden = true;
        overrideCfc = cfc;
    }
}
