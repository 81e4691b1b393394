/*
 * Checks that MaskOverlay.show adds one view with a background to the given container. It then
 * checks that, after hide, the view is gone once the main looper's clock has moved on by a second.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaskOverlayTest {

    @Test
    public void showsLauncherMaskAndRemovesItAfterHide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh, empty container means the child count reflects only what the overlay adds.
        FrameLayout container = new FrameLayout(activity);

        MaskOverlay.getInstance().show(activity, container);
        assertEquals(1, container.getChildCount());
        assertNotNull(container.getChildAt(0).getBackground());

        MaskOverlay.getInstance().hide();
        // The clock is advanced one second before the removal is checked, so removal may be posted
        // or delayed within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, container.getChildCount());
    }
}
