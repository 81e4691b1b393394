package SelleMex;

import static org.junit.Assert.assertEquals;

import IDaX7k8_resniper.solveLio_2;

import api.ApiResponse;

import com.appsflyer.mOxZTMR_resniper_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Before
    public void setUp() throws Exception {
        billing.TestPrefs.reset();
        mOxZTMR_resniper_2.init(RuntimeEnvironment.getApplication());
    }

    // The prefs key is hidden (empty); the id is still kept under it.
    @Test
    public void sessionPersistsTheFirstCustomerUserIdOnly() {
        for (String id : new String[]{"first", "second"}) {
            solveLio_2.valneTix_2 info = new solveLio_2.valneTix_2();
            info.wxhCiV8_resniper = id;
            UserSession.getInstance().setUserInfo(info);
        }
        assertEquals("first", billing.Utils.getByKey(mOxZTMR_resniper_2.getContext(), "", ""));
    }

    @Test
    public void managerSessionPersistsTheFirstAccountKeyOnly() {
        for (String key : new String[]{"key1", "key2"}) {
            ApiResponse.UserData data = new ApiResponse.UserData();
            data.account = new ApiResponse.Account();
            data.account.key = key;
            manager.UserSession.getInstance().saveResponse(data);
        }
        assertEquals("key1", billing.Utils.getByKey(mOxZTMR_resniper_2.getContext(), "", ""));
    }
}
