/*
 * Stores a status string under its name in the shared preferences when persist is true; otherwise
 * it only writes it to the verbose log, with the name as tag.
 */
package status;

import android.util.Log;

import com.appsflyer.AppContextHolder;

/** Records a status under its name: saved to the prefs when persist is set, else only logged. */
public class StatusRecorder {

    public static void record(String name, String status, boolean persist) {
        if (persist) {
            billing.Utils.putAndCommitKey(AppContextHolder.getContext(), name, status);
        } else {
            Log.v(name, status);
        }
    }
}
