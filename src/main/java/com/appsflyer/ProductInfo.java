/*
 * Plain public fields that Gson serializes under their field names as they stand.
 */
package com.appsflyer;

/** A product the game can buy: its id, price, currency and type. */
public class ProductInfo {
    public String id;
    public String HgUsXBW_resniper;
    public String GaltaRix;
    public String type;
}
