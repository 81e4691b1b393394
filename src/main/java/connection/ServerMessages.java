/*
 * Holds server text constants for a required relogin delay and a CFC mismatch.
 */
package connection;

public class ServerMessages {
    /**
     * 重连提示
     */
    public static final String RELOGIN_MUST_DELAY = "RELOGIN MUST DELAY";
    /**
     * CFC校验不对提示
     */
    public static final String CFC_MISMATCHED = "CFC_MISMATCHED";
}
