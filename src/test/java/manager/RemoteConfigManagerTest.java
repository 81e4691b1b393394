/*
 * Feeds RemoteConfigManager a parsed ApiResponse and checks that applyData spreads the remote
 * config into ItemsManager and ListsManager and answers typed getters. The JSON is written in
 * Gson's lenient form, with unquoted names and single quotes.
 */
package manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import api.ApiResponse;

import com.appsflyer.GsonProvider;
import com.appsflyer.AppContextHolder;

import items.ItemsManager;
import lists.ListsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    @Test
    public void appliedDataFillsItemsAndListsAndAnswersGetters() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        RemoteConfigManager m = RemoteConfigManager.getInstance();
        // items go to ItemsManager, fallbackItems to the primary list and secondaryItems to the
        // secondary list, each stored again as a JSON string.
        m.applyData(GsonProvider.getGson().fromJson("{data:{remoteConfig:{version:'1',"
                + "items:{a:'1'},fallbackItems:{f:'1'},secondaryItems:{s:'1'},values:{on:'true',one:1,n:'4'}}}}",
                ApiResponse.class));

        assertEquals("{\"a\":\"1\"}", ItemsManager.getInstance().getItems());
        assertEquals("{\"f\":\"1\"}", ListsManager.getInstance().getPrimaryItems());
        assertEquals("{\"s\":\"1\"}", ListsManager.getInstance().getSecondaryItems());
        // A string 'true' and a number 1 both read as enabled.
        assertTrue(m.getEnableFunc("on"));
        assertTrue(m.getEnableFunc("one"));
        // The string '4' is parsed to 4f; the 0f default is ignored because the key exists.
        assertEquals(4f, m.getNumberValue("n", 0f), 0f);
        assertEquals("d", m.getStringValue("missing", "d"));

        // A later version without items replaces the stored items instead of keeping the earlier
        // ones.
        m.applyData(GsonProvider.getGson().fromJson("{data:{remoteConfig:{version:'2'}}}", ApiResponse.class));
        assertEquals("", ItemsManager.getInstance().getItems());
    }
}
