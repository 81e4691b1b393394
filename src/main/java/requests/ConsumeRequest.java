/*
 * Starts with an empty Data whose orderId the caller must set before sending on the ack route.
 */
package requests;

import protocol.Request;
import protocol.Routes;

/** Tells the server the game has consumed (granted) an order it was notified of. */
public class ConsumeRequest extends Request {
    public static class Data {
        public String orderId;
    }

    public ConsumeRequest() {
        super(Routes.iapNotifyAckRoute, new Data());
    }
}
