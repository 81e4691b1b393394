/*
 * Gson fills type and content, while rawJson is transient and is set after parsing.
 */
package messages;

/** A message the game server sends over the socket: its type (a route's response or a notify) and its content. */
public class ServerMessage {
    public String type;
    public String content;
    public transient String rawJson;
}
