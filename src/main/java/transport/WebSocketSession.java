/*
 * Wraps one OkHttp WebSocket and stands between it and a listener: it is its own OkHttp listener,
 * and every event it gets is posted to the main thread and handed to the current listener with
 * this session as the socket. Sends and closes go straight to the OkHttp socket. Recycling clears
 * the listener, so events still waiting on the main thread are dropped.
 */
package transport;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * One WebSocket connection to one URL. Hands OkHttp's events to its listener on the main thread,
 * with itself as the socket, until it is recycled.
 */
public class WebSocketSession extends WebSocketListener implements WebSocket {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private final WebSocket socket;
    /**
     * Volatile because OkHttp's thread posts events while the main thread may replace or clear it.
     */
    private volatile WebSocketListener listener;

    WebSocketSession(OkHttpClient client, String url, WebSocketListener listener) {
        this.url = url;
        this.listener = listener;
        // Connecting starts inside the constructor; events are posted to the main thread, so none
        // is delivered during the main-thread task that builds the session.
        this.socket = client.newWebSocket(new Request.Builder().url(url).build(), this);
    }

    public String getUrl() {
        return url;
    }

    public void setListener(WebSocketListener listener) {
        this.listener = listener;
    }

    public void recycle() {
        listener = null;
        // Code 1000 is the normal closure code of the WebSocket standard.
        socket.close(1000, null);
    }

    public boolean sendBinary(ByteString bytes) {
        return socket.send(bytes);
    }

    @Override
    public Request request() {
        return socket.request();
    }

    @Override
    public long queueSize() {
        return socket.queueSize();
    }

    @Override
    public boolean send(String text) {
        return socket.send(text);
    }

    @Override
    public boolean send(ByteString bytes) {
        return socket.send(bytes);
    }

    @Override
    public boolean close(int code, @Nullable String reason) {
        return socket.close(code, reason);
    }

    @Override
    public void cancel() {
        socket.cancel();
    }

    private interface Event {
        void deliver(WebSocketListener l);
    }

    private void onMain(Event event) {
        mainHandler.post(() -> {
            // The listener is read when the task runs, not when it was posted, so a session
            // recycled in between delivers nothing.
            WebSocketListener l = listener;
            if (l != null) {
                event.deliver(l);
            }
        });
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // Passing this instead of webSocket lets listeners treat the event source as a
        // WebSocketSession.
        onMain(l -> l.onOpen(this, response));
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        onMain(l -> l.onMessage(this, text));
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        onMain(l -> l.onMessage(this, bytes));
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answers the peer's close with the same code so the closing handshake completes; the
        // listener still hears onClosing.
        webSocket.close(code, null);
        onMain(l -> l.onClosing(this, code, reason));
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        onMain(l -> l.onClosed(this, code, reason));
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
        onMain(l -> l.onFailure(this, t, response));
    }
}
