/*
 * Builds a JS statement of the form cc.game.emit(event, json) and hands it to Cocos.send.
 */
package Torvozo;

import com.java.game.Cocos;

import org.json.JSONObject;

/**
 * The SDK's way back into the game: what the SDK hands the game (product lists, orders, ad events)
 * is emitted to the game's JS as an event through {@link Cocos#send}.
 */
public class Callback {

    public void send(String event, String json) {
        // Only the event name is quoted as a JSON string; json is spliced in as it is, so it must
        // already be a valid JS expression such as an object literal.
        Cocos.send("cc.game.emit(" + JSONObject.quote(event) + "," + json + ")");
    }
}
