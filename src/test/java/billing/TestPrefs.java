/*
 * One static call, reset(), sets Utils' private static prefs to null by reflection and throws if
 * that field does not exist.
 */
package billing;

import java.lang.reflect.Field;

/**
 * Utils keeps the first SharedPreferences it opens in a static field, which outlives a Robolectric
 * test's Application: tests that use the preferences start afresh with {@link #reset()}.
 */
public final class TestPrefs {
    private TestPrefs() {
    }

    public static void reset() throws ReflectiveOperationException {
        Field prefs = Utils.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }
}
