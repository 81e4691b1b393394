package publicsuffix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The label separator is hidden (empty), so a domain splits into one label per character.
@RunWith(RobolectricTestRunner.class)
public class PublicSuffixTest {
    private static final byte[] RULES = "a\nb\nc\n".getBytes(StandardCharsets.UTF_8);

    @Test
    public void effectiveTldPlusOneFromListBytes() {
        PublicSuffixDatabase database = new PublicSuffixDatabase();
        database.setListBytes(RULES, new byte[0]);
        assertEquals("x.c", database.getEffectiveTldPlusOne("xc"));
        assertNull(database.getEffectiveTldPlusOne("c"));

        PublicSuffixList list = new PublicSuffixList();
        list.setListBytes(RULES, new byte[0]);
        assertEquals("y.b", list.getEffectiveTldPlusOne("yb"));
        assertNull(list.getEffectiveTldPlusOne("a"));
    }

    @Test(expected = IllegalStateException.class)
    public void databaseWithoutReadableListThrows() {
        new PublicSuffixDatabase().getEffectiveTldPlusOne("xc");
    }

    @Test(expected = IllegalStateException.class)
    public void listWithoutReadableListThrows() {
        new PublicSuffixList().getEffectiveTldPlusOne("xc");
    }
}
