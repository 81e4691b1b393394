/*
 * Sends the connection-test route with null data, so only the route travels.
 */
package requests;

import protocol.Request;
import protocol.Routes;

/** Tests that the connection is alive; allowed before login. */
public class HeartbeatRequest extends Request {
    public HeartbeatRequest() {
        super(Routes.connTestRoute, null);
    }
}
