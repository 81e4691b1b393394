package cysaTra;

import com.appsflyer.mOxZTMR_resniper_2;

import LorviRen.EventBus;
import LorviRen.valneTix_2;
import VelriRel.NetworkUtils;

/** Posts NETWORK_CHANGED (Boolean: network available) on the event bus when the availability changes. */
public class NetworkChangeNotifier {
    private static final NetworkChangeNotifier INSTANCE = new NetworkChangeNotifier();
    private Boolean lastAvailable;

    public static NetworkChangeNotifier getInstance() {
        return INSTANCE;
    }

    public synchronized void onNetworkChanged() {
        boolean available = NetworkUtils.isNetworkAvailable(mOxZTMR_resniper_2.getContext());
        if (lastAvailable == null || lastAvailable != available) {
            lastAvailable = available;
            EventBus.getInstance().post(valneTix_2.NETWORK_CHANGED, available);
        }
    }
}
