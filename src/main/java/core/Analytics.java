package core;

/** Attribution data of a purchase. */
public class Analytics {
    public static class AppsflyerManager {
        public String source;
        public String sku;
    }
}
