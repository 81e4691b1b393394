/*
 * Holds three string codes as public constants, each set from a decoder call in the static
 * initializer when the class loads.
 */
package connection;

/**
 * Error code constants
 */
public class ErrorCodes {

    public static final String RELOGIN_DELAY_CODE;
    public static final String CFC_MISMATCH_CODE;
    public static final String MUST_UPDATE_CODE;

    static {
        // Java requires each blank static final field to be assigned exactly once here.
        RELOGIN_DELAY_CODE = jalroRen.StringDecoder.decode(
            new byte[] {}, "");
        CFC_MISMATCH_CODE = jalroRen.StringDecoder.decode(
            new byte[] {}, "");
        MUST_UPDATE_CODE = jalroRen.StringDecoder.decode(
            new byte[] {}, "");
    }
}
