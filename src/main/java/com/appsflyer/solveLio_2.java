package com.appsflyer;

/** A subscription the user holds and when it expires (ms). */
public class solveLio_2 {
    public String id;
    public long expireTime;
}
