/*
 * Response whose body carries a single integer time value.
 */
package model;

import json.JsonField;
import net.BaseResponse;

public class TimeResponse extends BaseResponse<TimeResponse.Body> {
    public static class Body {
        @JsonField("")
        public int time;
    }
}
