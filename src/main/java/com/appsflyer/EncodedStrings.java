package com.appsflyer;

/**
 * Holds strings that are decoded once when the class is loaded.
 */
public class EncodedStrings {

    public static final String VALUE_1 = TextCodec.Decoder.decode(new byte[]{}, "");

    public static final String VALUE_2 = TextCodec.Decoder.decode(new byte[]{}, "");

    public static final String VALUE_3 = TextCodec.Decoder.decode(new byte[]{}, "");

    public static final String VALUE_4 = TextCodec.Decoder.decode(new byte[]{}, "");

    public static final String VALUE_5 = TextCodec.Decoder.decode(new byte[]{}, "");

    public static final String VALUE_6 = TextCodec.Decoder.decode(new byte[]{}, "");

    public static final String[] VALUES = { TextCodec.Decoder.decode(new byte[]{}, ""), TextCodec.Decoder.decode(new byte[]{}, ""), TextCodec.Decoder.decode(new byte[]{}, "")};
}
