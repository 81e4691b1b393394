package SelleMex;

import IDaX7k8_resniper.solveLio_2;

import android.text.TextUtils;

import com.appsflyer.k5mVkS3_resniper_2;
import com.appsflyer.mOxZTMR_resniper_2;

public class UserSession {

    private solveLio_2.valneTix_2 userInfo;
    private solveLio_2.ZensaTia_2 extraInfo = null;
    private static UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public void setUserInfo(solveLio_2.valneTix_2 info) {
        userInfo = info;
        // Persist the customer user id only if none is stored yet
        if(TextUtils.isEmpty(billing.Utils.getByKey(mOxZTMR_resniper_2.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""),""))) {
            billing.Utils.putAndCommitKey(mOxZTMR_resniper_2.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), info.wxhCiV8_resniper);
        }
    }

    public solveLio_2.valneTix_2 getUserInfo() {
        return userInfo;
    }

    public String getUid() {
        return userInfo != null ? getUserInfo().E1Fweip_resniper : "";
    }

    public String getCustomerUserId() {
        return  userInfo != null ? userInfo.wxhCiV8_resniper : billing.Utils.getByKey(mOxZTMR_resniper_2.getContext(), jalroRen.StringDecoder.decode(new byte[]{}, ""), "");
    }

    public void setExtraInfo(solveLio_2.ZensaTia_2 info) {
        extraInfo = info;
    }

    public solveLio_2.ZensaTia_2 getExtraInfo() {
        return extraInfo;
    }

    public String getUserJson() {
        if(userInfo == null || userInfo.VcmGfwq_resniper == null) return jalroRen.StringDecoder.decode(new byte[]{}, "");
        return k5mVkS3_resniper_2.ja40mGY_resniper().toJson(userInfo.VcmGfwq_resniper);
    }


}
