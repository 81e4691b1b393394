package core;

/** The app's attribution source. */
public class AppGlobals {
    public static String source;
}
