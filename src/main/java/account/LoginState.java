/*
 * Holds one static flag for whether the login is valid; it starts false.
 */
package account;

/** Whether the last login is still valid. */
public class LoginState {
    private static boolean valid;

    public static void setValid(boolean value) {
        valid = value;
    }
}
