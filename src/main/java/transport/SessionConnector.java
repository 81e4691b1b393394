/*
 * Connects to a list of WebSocket URLs one at a time: each attempt opens a session, a failure
 * moves on to the next URL, and the first open hands its session to the callback. pending holds
 * the attempt in progress so that a new connect can recycle it.
 */
package transport;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** Opens a session to the first of the URLs that answers, trying them in turn; a new connect drops the attempt before. */
public class SessionConnector {
    public interface ConnectCallback {
        void onConnected(WebSocketSession session, Response response);

        void onAllFailed();
    }

    private static SessionConnector instance;
    private final OkHttpClient client = new OkHttpClient();
    private WebSocketSession pending;

    public static SessionConnector getInstance() {
        if (instance == null) {
            instance = new SessionConnector();
        }
        return instance;
    }

    public void connect(String[] urls, ConnectCallback callback) {
        if (pending != null) {
            // Recycling clears the old session's listener, so a later failure of it no longer
            // moves on through the old list.
            pending.recycle();
        }
        tryUrl(urls, 0, callback);
    }

    private void tryUrl(String[] urls, int index, ConnectCallback callback) {
        // After the last URL fails, or at once for an empty list, the callback hears onAllFailed.
        if (index >= urls.length) {
            pending = null;
            callback.onAllFailed();
            return;
        }
        pending = new WebSocketSession(client, urls[index], new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                pending = null;
                // The cast holds because WebSocketSession passes itself as the socket to its
                // listener.
                callback.onConnected((WebSocketSession) webSocket, response);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                tryUrl(urls, index + 1, callback);
            }
        });
    }
}
