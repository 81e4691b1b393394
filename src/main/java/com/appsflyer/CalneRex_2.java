package com.appsflyer;

/** An order the game has not consumed yet. */
public class CalneRex_2 {
    public String id;
    public String orderId;
}
