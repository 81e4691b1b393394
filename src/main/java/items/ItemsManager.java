/*
 * Stores one JSON string that starts empty. setItems and setDefaultItems both overwrite it, so
 * whichever runs last wins, and a default can replace a remote list.
 */
package items;

/** Holds the item list of the remote config as JSON; without one, the defaults it is given. */
public class ItemsManager {
    private static final ItemsManager INSTANCE = new ItemsManager();
    private String items = "";

    public static ItemsManager getInstance() {
        return INSTANCE;
    }

    public void setItems(String json) {
        items = json;
    }

    public void setDefaultItems(String json) {
        items = json;
    }

    public String getItems() {
        return items;
    }
}
