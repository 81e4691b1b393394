/*
 * Three independent JSON strings that each start empty and are replaced whole by their setter. No
 * parsing or checks happen here, so each getter returns exactly what was last set, including null.
 */
package lists;

/** Holds the primary, secondary and extra lists of the remote config as JSON. */
public class ListsManager {
    private static final ListsManager INSTANCE = new ListsManager();
    private String primaryItems = "";
    private String secondaryItems = "";
    private String extraItems = "";

    public static ListsManager getInstance() {
        return INSTANCE;
    }

    public void setPrimaryItems(String json) {
        primaryItems = json;
    }

    public void setSecondaryItems(String json) {
        secondaryItems = json;
    }

    public void setExtraItems(String json) {
        extraItems = json;
    }

    public String getPrimaryItems() {
        return primaryItems;
    }

    public String getSecondaryItems() {
        return secondaryItems;
    }

    public String getExtraItems() {
        return extraItems;
    }
}
