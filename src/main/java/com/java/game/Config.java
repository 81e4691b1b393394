/*
 * Exposes two BuildInfo values under the names the game reads.
 */
package com.java.game;

import com.android.game.BuildInfo;

/** The game's build settings that the JS asks for. */
public class Config {
    public static final String C_KEY = BuildInfo.CONFIG_A;
    public static final boolean IS_LOG = BuildInfo.DEBUG;
}
