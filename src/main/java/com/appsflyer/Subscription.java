/*
 * expireTime is in milliseconds, unlike the seconds used in UserModels.TimedItem.
 */
package com.appsflyer;

/** A subscription the user holds and when it expires (ms). */
public class Subscription {
    public String id;
    public long expireTime;
}
