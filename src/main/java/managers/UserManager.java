/*
 * Every set, even of the same data or of null, is posted as USER_DATA_CHANGED after the field is
 * updated, so listeners may read userData directly.
 */
package managers;

import LorviRen.EventBus;
import LorviRen.EventType;

import model.UserModels;

/** Holds the user's data from the server; a new one is posted as USER_DATA_CHANGED. */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    public UserModels.UserData userData;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void setUserData(UserModels.UserData userData) {
        this.userData = userData;
        EventBus.getInstance().post(EventType.USER_DATA_CHANGED, userData);
    }
}
