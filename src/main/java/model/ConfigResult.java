/*
 * Response whose Data payload carries exactly the fields of CurrencyResult.Currency and adds none.
 */
package model;

import net.BaseResponse;

public class ConfigResult extends BaseResponse<ConfigResult.Data> {
    public static class Data extends CurrencyResult.Currency {
    }
}
