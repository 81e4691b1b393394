/*
 * Turns socket callbacks into connection state and login handling. onConnected marks LOGGING_IN
 * and sends the login request. onMessage parses each frame into a ServerMessage and posts it on
 * the bus. onEvent, subscribed by init, reacts to two message types. A successful login answer
 * fills UserInfo, LoginState and the settings, app and user managers, then state becomes CONNECTED
 * and LOGGED_IN is posted. Any other login answer ends in FAILED. init must run before frames
 * arrive, or this class never sees the login answer.
 */
package dispatch;

import LorviRen.EventBus;
import LorviRen.EventListener;
import LorviRen.EventType;

import account.LoginState;
import account.UserInfo;

import android.text.TextUtils;

import com.appsflyer.GsonProvider;

import connection.ConnectionManager;
import connection.ReconnectManager;
import connection.ServerMessages;
import connection.SocketClient;

import managers.AppManager;
import managers.ConfigManager;
import managers.UserManager;

import messages.ServerMessage;

import model.ConfigModels;
import model.UserModels;

import okio.ByteString;

import protocol.Routes;

import requests.LoginRequest;

/**
 * Takes what the socket reports: logs in once it is open, reads the login answer (the settings, app
 * info and user data it carries, or the delay or cfc the server asks for) and the user data the server
 * pushes, posts binary messages like text ones.
 */
public class MessageDispatcher implements EventListener {
    private static MessageDispatcher instance;

    /** The content of the server's answer to the login request. */
    static class LoginResult {
        /**
         * Gson fills these fields from the answer's content by name, so absent keys leave 0 or
         * null and a missing code reads as 0.
         */
        int code;
        String msg;
        String uid;
        String cfc;
        int delay;
        ConfigModels.Settings settings;
        ConfigModels.AppInfo appInfo;
        UserModels.UserData userData;
    }

    public static MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    public void init() {
        EventBus.getInstance().subscribe(this, EventType.SERVER_MESSAGE);
    }

    public void onConnected() {
        ConnectionManager.getInstance().setConnectState(ConnectionManager.ConnectState.LOGGING_IN);
        SocketClient.getInstance().sendRequest(new LoginRequest());
    }

    public void onMessage(ByteString bytes) {
        // The frame is read as UTF-8 JSON. rawJson is transient, so Gson skips it and it is filled
        // here after parsing with the full text.
        ServerMessage message = GsonProvider.getGson().fromJson(bytes.utf8(), ServerMessage.class);
        message.rawJson = bytes.utf8();
        EventBus.getInstance().post(EventType.SERVER_MESSAGE, message);
    }

    public void onClosed(int code, String reason) {
        // Every close, normal or not, is treated as a failed connection.
        ConnectionManager.getInstance().setConnectState(ConnectionManager.ConnectState.FAILED);
    }

    public void onError(String error) {
        ConnectionManager.getInstance().setConnectState(ConnectionManager.ConnectState.FAILED);
    }

    @Override
    public void onEvent(EventType type, Object eventData) {
        // The cast holds because init subscribes this listener only to SERVER_MESSAGE.
        ServerMessage message = (ServerMessage) eventData;
        if (TextUtils.equals(message.type, Routes.notifyUpdateUserInfo)) {
            // Pushed user data replaces the stored data at once, whatever the connection state.
            UserManager.getInstance().setUserData(GsonProvider.getGson().fromJson(message.content, UserModels.UserData.class));
            return;
        }
        // A login answer's type is the response prefix followed by the login route, and all other
        // types are ignored.
        if (!TextUtils.equals(message.type, Routes.responsePrefix + Routes.loginRoute)) {
            return;
        }
        LoginResult result = GsonProvider.getGson().fromJson(message.content, LoginResult.class);
        if (result.code == BrariRo.Constants.CODE_200) {
            // Stores are filled before CONNECTED is set, so listeners of the state change and of
            // LOGGED_IN find the uid, settings, app info and user data already in place.
            UserInfo.setUid(result.uid);
            LoginState.setValid(true);
            ConfigManager.getInstance().setSettings(result.settings);
            AppManager.getInstance().setAppInfo(result.appInfo);
            UserManager.getInstance().setUserData(result.userData);
            ConnectionManager.getInstance().setConnectState(ConnectionManager.ConnectState.CONNECTED);
            EventBus.getInstance().post(EventType.ACCOUNT_EVENT, net.AccountEvent.Type.LOGGED_IN);
            return;
        }
        // On a failed login, a delay message schedules the reconnect after the given delay, and a
        // cfc mismatch stores the server's cfc for the next attempt. Either way the state still
        // becomes FAILED.
        if (ServerMessages.RELOGIN_MUST_DELAY.equals(result.msg)) {
            ReconnectManager.getInstance().delayReconnect(result.delay);
        } else if (ServerMessages.CFC_MISMATCHED.equals(result.msg)) {
            SocketClient.getInstance().setCfc(result.cfc);
        }
        ConnectionManager.getInstance().setConnectState(ConnectionManager.ConnectState.FAILED);
    }
}
