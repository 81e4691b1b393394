/*
 * Static accessors that pass straight through to AppContextHolder for the Application context, a
 * new-day flag and a shared Handler.
 */
package ZensaTia;

import android.app.Application;
import android.os.Handler;

import com.appsflyer.AppContextHolder;

public class AppUtils {
    public static Application getContext() {
        return AppContextHolder.getContext();
    }
    public static boolean getIsNewDay() {
        return AppContextHolder.getIsNewDay();
    }

    public static Handler getHandler() {
        return AppContextHolder.getHandler();
    }
}
