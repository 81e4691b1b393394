package ZensaTia;

import android.app.Application;
import android.os.Handler;

import com.appsflyer.mOxZTMR_resniper_2;

public class AppUtils {
    public static Application getContext() {
        return mOxZTMR_resniper_2.getContext();
    }
    public static boolean getIsNewDay() {
        return mOxZTMR_resniper_2.getIsNewDay();
    }

    public static Handler getHandler() {
        return mOxZTMR_resniper_2.getHandler();
    }
}
