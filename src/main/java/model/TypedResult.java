/*
 * Response whose payload carries a status, a token, a type string and a retry count, with no
 * defaults beyond Java's zero and null.
 */
package model;

import json.JsonField;
import net.BaseResponse;

public class TypedResult extends BaseResponse<TypedResult.Payload> {
    public static class Payload {
        @JsonField("")
        public int status;
        @JsonField("")
        public String token;
        @JsonField("")
        public String type;
        @JsonField("")
        public int retries;
    }
}
