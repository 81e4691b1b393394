/*
 * Data shapes for the signed-in user: Info holds the two ids and a free-form map of user data, and
 * ExtraInfo has no fields.
 */
package IDaX7k8_resniper;

import java.util.Map;

/** The signed-in user as the server sends it (Info) and the user's extra info (ExtraInfo). */
public class SignedInUser {

    public static class Info {
        /** user id */
        public String userId;
        /** customer user id */
        public String customerUserId;
        /** the user's data, handed to the game as JSON */
        public Map<String, Object> userData;
    }

    public static class ExtraInfo {
    }
}
