/*
 * Builds the request that reports a subscription order on the subscribe-callback route; the
 * payload fields start null and the caller fills them before sending.
 */
package requests;

import protocol.Request;
import protocol.Routes;

/** Reports an owned subscription order for the server to verify. */
public class OrderReportRequest extends Request {
    public static class Data {
        public String orderId;
        public String packageName;
        public String productId;
        public String purchaseToken;
    }

    public OrderReportRequest() {
        super(Routes.subscribeCallbackRoute, new Data());
    }
}
