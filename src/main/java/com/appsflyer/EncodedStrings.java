/*
 * Six named string constants plus a three-element array, each the result of
 * jalroRen.StringDecoder.decode applied to a byte array and a second string.
 */
package com.appsflyer;

/**
 * Holds strings that are decoded once when the class is loaded.
 */
public class EncodedStrings {

    public static final String VALUE_1 = jalroRen.StringDecoder.decode(new byte[]{}, "");

    public static final String VALUE_2 = jalroRen.StringDecoder.decode(new byte[]{}, "");

    public static final String VALUE_3 = jalroRen.StringDecoder.decode(new byte[]{}, "");

    public static final String VALUE_4 = jalroRen.StringDecoder.decode(new byte[]{}, "");

    public static final String VALUE_5 = jalroRen.StringDecoder.decode(new byte[]{}, "");

    public static final String VALUE_6 = jalroRen.StringDecoder.decode(new byte[]{}, "");

    /**
     * Being an array, VALUES is final only as a reference; any caller can still reassign its
     * elements.
     */
    public static final String[] VALUES = { jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, "")};
}
