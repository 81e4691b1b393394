/*
 * Keeps one shared instance that remembers the last availability it posted, so repeated
 * onNetworkChanged calls on an unchanged network post nothing.
 */
package cysaTra;

import com.appsflyer.AppContextHolder;

import LorviRen.EventBus;
import LorviRen.EventType;
import VelriRel.NetworkUtils;

/** Posts NETWORK_CHANGED (Boolean: network available) on the event bus when the availability changes. */
public class NetworkChangeNotifier {
    private static final NetworkChangeNotifier INSTANCE = new NetworkChangeNotifier();
    private Boolean lastAvailable;

    public static NetworkChangeNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized makes the compare, store and post one step when calls overlap.
     */
    public synchronized void onNetworkChanged() {
        boolean available = NetworkUtils.isNetworkAvailable(AppContextHolder.getContext());
        // Null means no call has been made yet, so the first call always posts.
        if (lastAvailable == null || lastAvailable != available) {
            lastAvailable = available;
            EventBus.getInstance().post(EventType.NETWORK_CHANGED, available);
        }
    }
}
