/*
 * Builds the login request for a new connection; its payload carries the stored uid and the
 * device's cfc, both read when the request is built.
 */
package requests;

import account.UserInfo;

import protocol.Request;
import protocol.Routes;

/** Logs the client in on a new connection. */
public class LoginRequest extends Request {
    public static class Data {
        /**
         * Read at each construction, so a uid stored later goes into later logins.
         */
        public String uid = UserInfo.getUid();
        public String cfc = util.DeviceUtils.getDeviceCfc();
    }

    public LoginRequest() {
        super(Routes.loginRoute, new Data());
    }
}
