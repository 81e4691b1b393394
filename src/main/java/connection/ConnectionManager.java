/*
 * Tracks a single connection state and broadcasts every assignment on the event bus. connect moves
 * to CONNECTING before asking SocketClient to connect. MessageDispatcher then drives the
 * LOGGING_IN, CONNECTED and FAILED steps.
 */
package connection;

import LorviRen.EventBus;
import LorviRen.EventType;

/** The state of the connection to the game server; posts each change as CONNECT_STATE_CHANGED. */
public class ConnectionManager {
    public enum ConnectState {
        IDLE, CONNECTING, LOGGING_IN, CONNECTED, FAILED
    }

    private static ConnectionManager instance;
    private ConnectState state = ConnectState.IDLE;

    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public void connect() {
        setConnectState(ConnectState.CONNECTING);
        SocketClient.getInstance().connect();
    }

    public ConnectState getConnectState() {
        return state;
    }

    public void setConnectState(ConnectState newState) {
        // The state is stored before posting, so listeners that call getConnectState see the new
        // value. Setting the same state again is still posted.
        state = newState;
        EventBus.getInstance().post(EventType.CONNECT_STATE_CHANGED, newState);
    }

    /**
     * Only CONNECTED counts, so LOGGING_IN is not yet logged in.
     */
    public boolean isLoggedIn() {
        return state == ConnectState.CONNECTED;
    }

    /** Neither connected nor on the way there. */
    public boolean needsReconnect() {
        return state == ConnectState.IDLE || state == ConnectState.FAILED;
    }
}
