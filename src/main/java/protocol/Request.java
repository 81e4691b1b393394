/*
 * Public fields let Gson write route and data. data may be null, as it is for heartbeats.
 */
package protocol;

/** A request sent over the socket as JSON: the route the server handles it under and its data. */
public class Request {
    public String route;
    public Object data;

    public Request(String route, Object data) {
        this.route = route;
        this.data = data;
    }
}
