/*
 * Response carrying a token, a status and a list of Currency entries. Each Currency describes one
 * currency by id, name and codes, symbol, region, display precision, an amount and an exchange
 * rate. ConfigResult.Data reuses this same shape for its payload.
 */
package model;

import java.util.List;

import json.JsonField;
import net.BaseResponse;

public class CurrencyResult extends BaseResponse<CurrencyResult.Response> {
    public static class Currency {
        @JsonField("")
        public int id;
        @JsonField("")
        public float amount;
        @JsonField("")
        public String currency;
        @JsonField("")
        public int precision;
        @JsonField("")
        public String symbol;
        @JsonField("")
        public String code;
        @JsonField("")
        public String type;
        @JsonField("")
        public String region;
        @JsonField("")
        public String shortName;
        @JsonField("")
        public float exchangeRate;
    }

    public static class Response {
        @JsonField("")
        public String token;
        @JsonField("")
        public List<Currency> currencies;
        @JsonField("")
        public int status;
    }
}
