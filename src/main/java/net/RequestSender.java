/*
 * Forwards a request to SocketClient and returns its boolean answer unchanged. The lazily created
 * sender keeps no state of its own.
 */
package net;

import connection.SocketClient;

import protocol.Request;

/** Sends a request to the game server over the socket. */
public class RequestSender {
    private static RequestSender instance;

    public static RequestSender getInstance() {
        if (instance == null) {
            instance = new RequestSender();
        }
        return instance;
    }

    public boolean send(Request request) {
        return SocketClient.getInstance().sendRequest(request);
    }
}
