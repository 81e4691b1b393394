package connection;

/**
 * Error code constants
 */
public class ErrorCodes {

    public static final String RELOGIN_DELAY_CODE;
    public static final String CFC_MISMATCH_CODE;
    public static final String MUST_UPDATE_CODE;

    static {
        RELOGIN_DELAY_CODE = crypto.Crypto.decrypt(
            new byte[] {}, "");
        CFC_MISMATCH_CODE = crypto.Crypto.decrypt(
            new byte[] {}, "");
        MUST_UPDATE_CODE = crypto.Crypto.decrypt(
            new byte[] {}, "");
    }
}
