/*
 * Exercises two public-suffix lookups, PublicSuffixDatabase and PublicSuffixList, fed rule bytes
 * through setListBytes. The first test checks registrable-domain results against three one-label
 * rules. The second never sets the list, so every lookup fails, and it checks that the failure is
 * reported again on a later call from another thread.
 */
package publicsuffix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The label separator is hidden (empty), so a domain splits into one label per character.
@RunWith(RobolectricTestRunner.class)
public class PublicSuffixTest {
    /**
     * Each newline-ended line is one rule; the second array passed alongside is left empty.
     */
    private static final byte[] RULES = "a\nb\nc\n".getBytes(StandardCharsets.UTF_8);

    @Test
    public void effectiveTldPlusOneFromListBytes() {
        PublicSuffixDatabase database = new PublicSuffixDatabase();
        database.setListBytes(RULES, new byte[0]);
        // In "xc", c matches a rule and x is the one label above it, giving "x.c". A bare "c" has
        // no label above the suffix, so the result is null.
        assertEquals("x.c", database.getEffectiveTldPlusOne("xc"));
        assertNull(database.getEffectiveTldPlusOne("c"));

        PublicSuffixList list = new PublicSuffixList();
        list.setListBytes(RULES, new byte[0]);
        assertEquals("y.b", list.getEffectiveTldPlusOne("yb"));
        // "a" is itself a rule, so there is nothing above the suffix and the result is null.
        assertNull(list.getEffectiveTldPlusOne("a"));
    }

    @Test
    public void everyLookupWithoutReadableListThrows() throws Exception {
        PublicSuffixDatabase database = new PublicSuffixDatabase();
        PublicSuffixList list = new PublicSuffixList();
        for (Runnable lookup : new Runnable[]{() -> database.getEffectiveTldPlusOne("xc"),
                () -> list.getEffectiveTldPlusOne("xc")}) {
            // The first lookup on the calling thread throws IllegalStateException directly.
            assertThrows(IllegalStateException.class, lookup::run);
            // a later lookup waits for the failed read, then ends in the same error
            ExecutionException later = assertThrows(ExecutionException.class,
                    () -> CompletableFuture.runAsync(lookup).get(5, TimeUnit.SECONDS));
            // A blocked lookup would end in TimeoutException from get, so an ExecutionException
            // with this cause shows the waiting call saw the same failure.
            assertTrue(later.getCause() instanceof IllegalStateException);
        }
    }
}
