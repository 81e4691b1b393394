package billing;

import android.app.Activity;

public class AppState {
    public static String sku = "";
    public static BillingListener listener;
    public static Activity activity;
}
