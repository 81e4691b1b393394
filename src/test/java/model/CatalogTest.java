/*
 * Checks two rules of Catalog's inner classes. Settings.merge copies only the fields a response
 * sets, and Offer.isValid compares an expiry in seconds with the current time. Both are inner
 * classes, so each is built through the catalog instance.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    private final Catalog catalog = new Catalog();

    @Test
    public void mergeTakesOnlyTheValuesTheResponseSets() {
        Catalog.Settings current = catalog.new Settings();
        current.limit = 5;
        current.ratio = 0.5f;
        current.weight = 2;
        Catalog.Settings response = catalog.new Settings();
        response.enabled = true;

        // The response leaves limit, ratio and weight unset, so current keeps 5, 0.5 and 2, while
        // the set enabled flag is copied.
        current.merge(response, null);
        assertEquals(5, current.limit);
        assertEquals(0.5f, current.ratio, 0f);
        assertEquals(2f, current.weight, 0f);
        assertTrue(current.enabled);

        response.enabled = false;
        response.limit = 1;
        // With a null JSONObject, a false enabled in the response leaves true in place, while the
        // set limit of 1 replaces 5.
        current.merge(response, null);
        assertTrue(current.enabled);
        assertEquals(1, current.limit);

        // An empty JSONObject also leaves enabled at true.
        current.merge(response, new JSONObject());
        assertTrue(current.enabled);
    }

    @Test
    public void offerIsValidWithoutExpiryOrBeforeIt() {
        Catalog.Offer offer = catalog.new Offer();
        // An offer with no expiry set counts as valid.
        assertTrue(offer.isValid());
        // Expiry is in seconds since the epoch, cast to int: 60 seconds ahead is valid, and 60
        // seconds behind is expired.
        offer.expireTime = (int) (System.currentTimeMillis() / 1000) + 60;
        assertTrue(offer.isValid());
        offer.expireTime = (int) (System.currentTimeMillis() / 1000) - 60;
        assertFalse(offer.isValid());
    }
}
