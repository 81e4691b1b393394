/*
 * Holds ten shared string constants, each computed by StringDecoder.decode during class
 * initialization in declaration order, so every later read returns the same String object.
 */
package valneTix;

import jalroRen.StringDecoder;

public class AdType {
    /**
     * Each call gets a fresh array, so decode's in-place change touches no shared data.
     */
    public static final String BANNER = StringDecoder.decode(new byte[]{}, "");
    public static final String NATIVE = StringDecoder.decode(new byte[]{}, "");
    public static final String INTERSTITIAL = StringDecoder.decode(new byte[]{}, "");
    public static final String VIDEO = StringDecoder.decode(new byte[]{}, "");
    public static final String REQUEST = StringDecoder.decode(new byte[]{}, "");
    public static final String IMPRESSION = StringDecoder.decode(new byte[]{}, "");
    public static final String CLICK = StringDecoder.decode(new byte[]{}, "");
    public static final String REVENUE = StringDecoder.decode(new byte[]{}, "");
    public static final String REWARDED = StringDecoder.decode(new byte[]{}, "");
    public static final String CLOSE = StringDecoder.decode(new byte[]{}, "");
}
