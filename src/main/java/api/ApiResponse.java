/*
 * Response payload for the signed-in user. UserData carries the remote config, the numeric uid, a
 * token, an Account with its key, an empty UserConfig and a free-form map of extra config.
 */
package api;

import java.util.Map;

import model.ConfigModel;
import net.BaseResponse;

/** The server's answer for the signed-in user: ids, token, account key, remote config and settings. */
public class ApiResponse extends BaseResponse<ApiResponse.UserData> {

    public static class UserData {
        public ConfigModel.ConfigData remoteConfig;
        public long uid;
        public String token;
        public Account account;
        public UserConfig config;
        public Map<String, Object> extraConfig;
    }

    public static class Account {
        public String key;
    }

    public static class UserConfig {
    }
}
