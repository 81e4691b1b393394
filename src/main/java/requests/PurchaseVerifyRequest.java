/*
 * Builds the request that sends an in-app purchase's data, signature and package name on the
 * IAP-callback route; the caller fills the payload's null fields.
 */
package requests;

import protocol.Request;
import protocol.Routes;

/** Has the server verify an in-app purchase by its signed purchase data. */
public class PurchaseVerifyRequest extends Request {
    public static class Data {
        public String purchaseData;
        public String signature;
        public String packageName;
    }

    public PurchaseVerifyRequest() {
        super(Routes.iapCallbackRoute, new Data());
    }
}
