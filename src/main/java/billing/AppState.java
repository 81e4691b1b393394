package billing;

import android.app.Activity;

public class AppState {
    public static String sku = "";
    public static BillingCallback listener;
    public static Activity activity;
}
