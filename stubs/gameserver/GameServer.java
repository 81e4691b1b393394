/*
 * Stand-in for the game server of the socket connection (connection.SocketClient): a local WebSocket
 * endpoint: a ServerSocket on this machine that upgrades each client to OkHttp's own WebSocket (mockwebserver
 * cannot be called from main code: it extends JUnit's ExternalResource, which is test-scoped). It reads each request ({"route", "data"}), answers it as
 * {"type": "RESPONSE_" + route, "content"}: a login gets {"code":200,"uid"} (the uid it was sent, else a
 * new one) with what login(name, json) gave it (settings, appInfo, userData), any other route gets its data
 * back, unless answer(route, ...) set another answer. It can push a message, close its clients and refuse new ones.
 */
package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.internal.ws.WebSocketProtocol;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import protocol.Routes;

public class GameServer {
    private final Gson gson = new Gson();
    private ServerSocket serverSocket;
    private final Map<String, String> answers = new HashMap<>();
    private final JsonObject loginData = new JsonObject();
    private final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
    private final List<WebSocket> clients = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextUid = new AtomicInteger(1);
    private volatile boolean accepting = true;

    private final WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            clients.add(webSocket);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject request = gson.fromJson(text, JsonObject.class);
            received.add(request);
            String route = request.get("route").getAsString();
            String content;
            synchronized (answers) {
                if (answers.containsKey(route)) {
                    content = answers.get(route);
                } else if (Routes.loginRoute.equals(route)) {
                    content = loginAnswer(request.getAsJsonObject("data"));
                } else {
                    JsonElement data = request.get("data");
                    content = data == null ? "" : data.toString();
                }
            }
            if (content != null) {
                webSocket.send(message(Routes.responsePrefix + route, content));
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
            clients.remove(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            clients.remove(webSocket);
        }
    };

    /** Listens on localhost; port 0 picks a free one. */
    public void start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("localhost"));
        new Thread(() -> {
            try {
                while (true) {
                    Socket socket = serverSocket.accept();
                    new Thread(() -> serve(socket)).start();
                }
            } catch (IOException closed) {
            }
        }).start();
    }

    public String url() {
        return "ws://localhost:" + serverSocket.getLocalPort() + "/";
    }

    /** Reads the HTTP upgrade request, answers 101 and runs the WebSocket until it closes. */
    private void serve(Socket socket) {
        try {
            BufferedSource source = Okio.buffer(Okio.source(socket));
            BufferedSink sink = Okio.buffer(Okio.sink(socket));
            String key = null;
            for (String line = source.readUtf8LineStrict(); !line.isEmpty(); line = source.readUtf8LineStrict()) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (!accepting || key == null) {
                socket.close();
                return;
            }
            sink.writeUtf8("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + WebSocketProtocol.acceptHeader(key) + "\r\n\r\n").flush();
            RealWebSocket webSocket = new RealWebSocket(new Request.Builder().url(url()).build(), listener, new SecureRandom(), 0);
            listener.onOpen(webSocket, null);
            webSocket.initReaderAndWriter("GameServer", new RealWebSocket.Streams(false, source, sink) {
                @Override
                public void close() throws IOException {
                    socket.close();
                }
            });
            webSocket.loopReader();
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The next request a client sent, or null after the timeout. */
    public JsonObject takeRequest(long timeoutMillis) throws InterruptedException {
        return received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /** Answers the route with this content from now on; null: no answer. */
    public void answer(String route, String content) {
        synchronized (answers) {
            answers.put(route, content);
        }
    }

    /** Adds this JSON under this name to every login answer from now on. */
    public void login(String name, String json) {
        synchronized (answers) {
            loginData.add(name, gson.fromJson(json, JsonElement.class));
        }
    }

    /** Sends a message of this type to every client. */
    public void push(String type, String content) {
        for (WebSocket client : clients) {
            client.send(message(type, content));
        }
    }

    /** Closes every client's connection and, while false, refuses new ones. */
    public void setAccepting(boolean accept) {
        accepting = accept;
        if (!accept) {
            for (WebSocket client : clients) {
                client.close(1001, "going away");
            }
        }
    }

    public void shutdown() throws IOException {
        setAccepting(false);
        serverSocket.close();
    }

    private String loginAnswer(JsonObject data) {
        String uid = data != null && data.has("uid") ? data.get("uid").getAsString() : "";
        JsonObject answer = loginData.deepCopy();
        answer.addProperty("code", 200);
        answer.addProperty("uid", uid.isEmpty() ? "user" + nextUid.getAndIncrement() : uid);
        return answer.toString();
    }

    private String message(String type, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("content", content);
        return message.toString();
    }
}
