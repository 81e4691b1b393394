/*
 * Nested plain classes mirroring the settings JSON, so Gson fills them by field name. Any level
 * may be null when the server omits it, for example settings.plugins.billing.
 */
package model;

import java.util.List;

/** The app's settings from the server: its public key and, under plugins, the billing products. */
public class ConfigModels {
    public static class AppInfo {
        public String publicKey;
    }

    public static class Settings {
        public Plugins plugins;
    }

    public static class Plugins {
        public BillingSettings billing;
    }

    public static class BillingSettings {
        public List<Product> inAppProducts;
        public List<Product> subscriptionProducts;
    }

    public static class Product {
        public String productId;
    }
}
