/*
 * Plain classes for Gson. expireTime here is in seconds, against milliseconds in Subscription, so
 * a conversion multiplies by 1000.
 */
package model;

import java.util.List;

/** The user's data from the server: the items bought, each with its order and expiry (seconds). */
public class UserModels {
    public static class UserData {
        public List<TimedItem> timedItems;
    }

    public static class TimedItem {
        public String id;
        public String orderId;
        public long expireTime;
    }
}
