/*
 * Checks that both user-session singletons write the signed-in id to the shared preferences only
 * once. After two updates in a row, the value read back under the empty key is the first one. The
 * preferences are reset and the application context is set before each test.
 */
package SelleMex;

import static org.junit.Assert.assertEquals;

import IDaX7k8_resniper.SignedInUser;

import api.ApiResponse;

import com.appsflyer.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Before
    public void setUp() throws Exception {
        // Drops the preferences that Utils cached while an earlier test's Application was current.
        billing.TestPrefs.reset();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    // The prefs key is hidden (empty); the id is still kept under it.
    @Test
    public void sessionPersistsTheFirstCustomerUserIdOnly() {
        // Two ids in sequence: if the second overwrote the first, the read-back below would give
        // "second".
        for (String id : new String[]{"first", "second"}) {
            SignedInUser.Info info = new SignedInUser.Info();
            info.customerUserId = id;
            UserSession.getInstance().setUserInfo(info);
        }
        assertEquals("first", billing.Utils.getByKey(AppContextHolder.getContext(), "", ""));
    }

    @Test
    public void managerSessionPersistsTheFirstAccountKeyOnly() {
        for (String key : new String[]{"key1", "key2"}) {
            ApiResponse.UserData data = new ApiResponse.UserData();
            data.account = new ApiResponse.Account();
            data.account.key = key;
            manager.UserSession.getInstance().saveResponse(data);
        }
        assertEquals("key1", billing.Utils.getByKey(AppContextHolder.getContext(), "", ""));
    }
}
