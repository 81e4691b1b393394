/*
 * Response carrying a single Catalog.Offer as its item, plus a status that starts at 0.
 */
package model;

import json.JsonField;
import net.BaseResponse;

public class ItemResult extends BaseResponse<ItemResult.Body> {
    public static class Body {
        @JsonField("")
        public Catalog.Offer item;
        @JsonField("")
        public int status = 0;
    }
}
