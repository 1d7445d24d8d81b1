/*
 * Runs a cold start the way the launcher does it. Robolectric creates App_Application from the
 * manifest, and by then the background image and the .nomedia marker already exist. Activity_Start
 * is built from the package's launch intent and laid out. Idling the main looper lets its
 * measurement run, which stores the preview width and height and counts the open. It then starts
 * Activity_Main once, and that screen's grid must show all twelve slots with the control last.
 */
package com.synera.quicknotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does: App_Application from the manifest, then Activity_Start,
 * which measures the preview and opens Activity_Main with the 12 slots.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartMeasuresPreviewAndOpensMainScreen() {
        assertTrue(new File(App_Application.bgImagePath).exists());
        assertTrue(new File(App_Application.baseDir, ".nomedia").exists());

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.synera.quicknotification");
        Activity_Start start = Robolectric.buildActivity(Activity_Start.class, launch).setup().get();
        // The preview is measured in work posted to the main looper, so nothing is stored until
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        int width = start.startView.getWidth();
        assertTrue(width > 0);
        assertEquals(width, App_Application.getPreviewWidth());
        // The height is width times 23 over 34 in integer maths; for example, a width of 340 gives
        // 230.
        assertEquals(width * 23 / 34, App_Application.getPreviewHeight());
        assertEquals(1, App_Application.getOpenAppCount());

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(Activity_Main.class.getName(), next.getComponent().getClassName());
        // Only one activity is started; a second start of Activity_Main would show up here.
        assertNull(shadowOf(start).getNextStartedActivity());
        Robolectric.buildActivity(Activity_Main.class, next).setup();
        // previewGrid and noticeItems are static fields, so they are read after setup without
        // holding the activity.
        GridView grid = Activity_Main.previewGrid;
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals(3, Activity_Main.noticeItems.get(11).itemType);
    }
}
