/*
 * Response whose body holds only an error message string.
 */
package model;

import json.JsonField;
import net.BaseResponse;

public class ErrorResult extends BaseResponse<ErrorResult.Body> {
    public static class Body {
        @JsonField("")
        public String message;
    }
}
