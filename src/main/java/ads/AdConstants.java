/*
 * Holds two shared string constants, each set at class load by StringDecoder.decode.
 */
package ads;

import jalroRen.StringDecoder;

public class AdConstants {
    public static final String MEDIATION_TYPE = StringDecoder.decode(new byte[]{}, "");
    public static final String MISC_TYPE = StringDecoder.decode(new byte[]{}, "");
}
