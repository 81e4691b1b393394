/*
 * Keeps the signed-in user's info and extra info in one process-wide instance. setUserInfo also
 * saves the customer user id to key-value storage when none is stored, so getCustomerUserId can
 * still answer before user info is set.
 */
package SelleMex;

import IDaX7k8_resniper.SignedInUser;

import android.text.TextUtils;

import com.appsflyer.GsonProvider;
import com.appsflyer.AppContextHolder;

public class UserSession {

    private SignedInUser.Info userInfo;
    private SignedInUser.ExtraInfo extraInfo = null;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public void setUserInfo(SignedInUser.Info info) {
        // If nothing is stored yet, info must be non-null, because its customerUserId is read
        // below.
        userInfo = info;
        // Persist the customer user id only if none is stored yet
        if(TextUtils.isEmpty(billing.Utils.getByKey(AppContextHolder.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""),""))) {
            billing.Utils.putAndCommitKey(AppContextHolder.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), info.customerUserId);
        }
    }

    public SignedInUser.Info getUserInfo() {
        return userInfo;
    }

    public String getUid() {
        // Gives an empty string rather than null while no user is set.
        return userInfo != null ? getUserInfo().userId : "";
    }

    public String getCustomerUserId() {
        // Falls back to the stored id, with an empty default when none was saved.
        return  userInfo != null ? userInfo.customerUserId : billing.Utils.getByKey(AppContextHolder.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), "");
    }

    public void setExtraInfo(SignedInUser.ExtraInfo info) {
        extraInfo = info;
    }

    public SignedInUser.ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public String getUserJson() {
        if(userInfo == null || userInfo.userData == null) return jalroRen.StringDecoder.decode(new byte[]{}, "");
        return GsonProvider.getGson().toJson(userInfo.userData);
    }


}
