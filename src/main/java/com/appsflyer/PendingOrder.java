/*
 * Plain public fields that Gson serializes for the game under their own names.
 */
package com.appsflyer;

/** An order the game has not consumed yet. */
public class PendingOrder {
    public String id;
    public String orderId;
}
