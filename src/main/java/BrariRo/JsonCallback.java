package BrariRo;

import org.json.JSONObject;

/**
 * Handler interface for receiving JSON data from ProductInfo sessions.
 */
public interface JsonCallback {

    /**
     * Callback triggered when a session delivers a JSON object.
     *
     * @param session the ProductInfo session that produced the data.
     * @param response the JSONObject containing the data.
     */
    void onJson(transport.WebSocketSession session, JSONObject response);
}
