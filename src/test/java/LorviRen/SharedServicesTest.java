/*
 * Exercises shared services together: a value is stored in the preferences, read back, written to
 * a file and read again, then posted on the event bus, where only subscribers of that event type
 * receive it.
 */
package LorviRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import VelriRel.FileStorage;

@RunWith(RobolectricTestRunner.class)
public class SharedServicesTest {

    @Test
    public void valueComesBackThroughPrefsFileStoreAndEventBus() throws Exception {
        billing.TestPrefs.reset();
        Context context = RuntimeEnvironment.getApplication();
        billing.Utils.putAndCommitKey(context, "uid", "u-42");
        String value = billing.Utils.getByKey(context, "uid", "");

        // The last argument is true for both save and load, so the same mode reads back what was
        // written.
        FileStorage.saveFile(context, "store.txt", value, true);
        value = FileStorage.loadFile(context, "store.txt", true);

        List<Object> received = new ArrayList<>();
        EventBus.getInstance().subscribe((type, data) -> received.add(type + ":" + data), EventType.SOCKET_FAILURE);
        // Posted to a type nobody subscribed to, so it must not appear in received.
        EventBus.getInstance().post(EventType.SOCKET_CLOSED, "other");
        EventBus.getInstance().post(EventType.SOCKET_FAILURE, value);
        assertEquals(List.of("SOCKET_FAILURE:u-42"), received);
    }

    @Test
    public void fileStoreWithEmptyHiddenNameKeepsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        // The save reports failure and the load returns null, so nothing is kept.
        assertFalse(FileStorage.saveFile(context, "", "x", true));
        assertNull(FileStorage.loadFile(context, "", true));
    }
}
