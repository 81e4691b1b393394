/*
 * Gates logging on a process-wide flag set with setIsDebug. While the flag is false, v and d drop
 * their messages.
 */
package utils;

import android.util.Log;

public class DebugLog {
    private static boolean debugEnabled;

    public static void setIsDebug(boolean isDebug){
        debugEnabled = isDebug;
    }

    public static boolean getDebug(){
        return debugEnabled;
    }

    /**
     * Logs at debug level, just like d, rather than at verbose level.
     */
    public static void v(String tag, String s){
        if(debugEnabled)
            Log.d(tag,s);
    }
    public static void d(String tag, String s){
        if(debugEnabled)
            Log.d(tag,s);
    }
}
