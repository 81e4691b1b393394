/*
 * Static holder for the current user's uid, which starts as an empty string.
 */
package account;

/** The logged-in user: its uid as the server gave it at login. */
public class UserInfo {
    private static String uid = "";

    public static String getUid() {
        return uid;
    }

    public static void setUid(String value) {
        // Null is stored as an empty string, so getUid never returns null.
        uid = value == null ? "" : value;
    }
}
