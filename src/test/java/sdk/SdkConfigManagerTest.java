/*
 * Checks SdkConfigManager.updateConfig. It merges Catalog settings, pushes the stored
 * network-option config into NetOptCtrl while enabled, and tells ConfigPanel's listener only when
 * the enabled flag changes. The listener records each onEnabledChanged call in told, and the test
 * compares its size after each update.
 */
package sdk;

import static org.junit.Assert.assertEquals;

import com.appsflyer.AppContextHolder;
import com.appsflyer.netopt.netopt.NetOptCtrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.Catalog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import panel.ConfigPanel;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigManagerTest {

    /**
     * Settings is an inner class, so a Catalog instance is needed; only enabled is set and every
     * other field stays unset.
     */
    private static Catalog.Settings settings(boolean enabled) {
        Catalog.Settings s = new Catalog().new Settings();
        s.enabled = enabled;
        return s;
    }

    @Test
    public void updateConfigMergesAndTellsThePanelOnlyWhenEnabledChanges() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        final List<Boolean> told = new ArrayList<>();
        ConfigPanel.getInstance().setListener(new ConfigPanel.Listener() {
            @Override
            public void onEnabledChanged(boolean enabled) {
                told.add(enabled);
            }

            @Override
            public void onConfigValue(String value) {
            }
        });
        // The stored map reaches NetOptCtrl as the JSON text {"mode":"fast"}, as the next
        // assertion shows.
        NetOptConfigStore.getInstance().setConfig(Collections.<String, Object>singletonMap("mode", "fast"));
        SdkConfigManager m = SdkConfigManager.getInstance();

        m.updateConfig(settings(true), null);
        assertEquals("{\"mode\":\"fast\"}", NetOptCtrl.getInstance().getConfig());
        // Merging with a null JSONObject keeps enabled true, as CatalogTest shows, so the listener
        // is not called a second time.
        m.updateConfig(settings(false), null);
        assertEquals(1, told.size());

        // A JSONObject with an explicit false entry does switch enabled off. The listener then
        // gets false and NetOptCtrl's config is cleared.
        m.updateConfig(settings(false), new JSONObject().put("", false));
        assertEquals(2, told.size());
        assertEquals(false, told.get(1));
        assertEquals("", NetOptCtrl.getInstance().getConfig());
    }
}
