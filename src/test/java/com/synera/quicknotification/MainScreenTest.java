/*
 * Tests the main screen: the preview grid of twelve slots, the launch switch, the per-cell menu,
 * drag-and-drop between cells and the style settings, each checked in both storage and the posted
 * notification. setUp fixes the preview size, and the drag tests turn touch points into slots from
 * the resulting cell size. The static helpers here also serve the other screen tests: startMain
 * starts the screen and drains the main looper, waitFor polls until an asynchronously loaded image
 * shows, and notifications or clearNotifications drain the looper before reading or cancelling.
 * Tests that count notifications set launched first and clear afterwards, so the count of one
 * comes from the action under test.
 */
package com.synera.quicknotification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The main screen: preview grid, launch switch, cell menu, drag and drop, and the style settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    // With these sizes the preview cells are 85 x 76 pixels.
    @Before
    public void setUp() {
        // 340 / 4 columns gives 85 and 230 / 3 rows gives 76 in integer division.
        App_Application.prefsEditor.putInt("preview_width", 340).putInt("preview_height", 230).commit();
    }

    /**
     * Puts an app in the slot whose icon is one of this app's own drawables, so it loads without
     * installing a package.
     */
    static void saveMailInSlot(int slot) {
        ArrayList<ItemData> items = App_Application.loadItems();
        ItemData mail = new ItemData();
        mail.itemType = 1;
        mail.appName = "Mail";
        mail.packageName = "com.example.mail";
        mail.appIconUri = "android.resource://com.synera.quicknotification/" + R.drawable.tool_ivbg;
        items.set(slot, mail);
        App_Application.saveItems(items);
    }

    static Activity_Main startMain() {
        // setup runs the create, start and resume steps; the idle then runs whatever they posted.
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Up to 100 rounds: the real sleep lets background loads finish, and idleFor runs the tasks
     * they hand back, including delayed ones, so about one second of real time before the
     * assertion fails.
     */
    static void waitFor(ImageView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertNotNull(view.getDrawable());
    }

    static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) App_Application.appContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Idles first so that notifications posted through the main looper are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(manager).getAllNotifications();
    }

    static void clearNotifications() {
        notifications();
        // Draining before cancelling keeps a queued post from appearing after the cancel.
        App_Application.cancelNotification(App_Application.appContext);
    }

    private static int color(View view) {
        // Expects a ColorDrawable background; any other drawable throws ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static CharSequence[] menuItems() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and metaState is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void gridShowsSavedSlotsOverBackgroundShadowAndFrameLines() throws Exception {
        saveMailInSlot(0);
        Activity_Main main = startMain();
        GridView grid = main.findViewById(R.id.main_preview_gv);

        assertEquals(12, grid.getChildCount());
        View mail = grid.getChildAt(0);
        assertEquals("Mail", ((TextView) mail.findViewById(R.id.item_title)).getText().toString());
        assertNotNull(((ImageView) mail.findViewById(R.id.item_holder)).getDrawable());
        // A blank slot gets no holder drawable.
        assertNull(((ImageView) grid.getChildAt(1).findViewById(R.id.item_holder)).getDrawable());
        waitFor((ImageView) mail.findViewById(R.id.item_img));
        // Slot 11 holds the default control, whose image also loads asynchronously.
        waitFor((ImageView) grid.getChildAt(11).findViewById(R.id.item_img));
        waitFor(main.previewBgView);
        // The grid background carries the shadow colour, tinting the preview behind the cells.
        assertEquals(App_Application.getShadowColor(), color(grid));
        assertEquals(App_Application.defaultFramelineColor, color(main.findViewById(R.id.main_preview_frameline4)));
    }

    @Test
    public void launchSwitchPostsOrCancelsTheNotification() {
        Activity_Main main = startMain();
        View launchSwitch = main.findViewById(R.id.main_launch_switch);
        TextView message = main.findViewById(R.id.main_launch_tv);
        String[] messages = main.getResources().getStringArray(R.array.launchmsg_array);
        // The switch starts off, showing messages[0].
        assertEquals(messages[0], message.getText().toString());

        launchSwitch.performClick();
        assertTrue(App_Application.isLaunched());
        assertEquals(messages[1], message.getText().toString());
        // On and off each set their own text colour as well as their message.
        assertEquals(Color.parseColor("#FF80CBC4"), message.getCurrentTextColor());
        assertEquals(1, notifications().size());

        launchSwitch.performClick();
        assertFalse(App_Application.isLaunched());
        assertEquals(messages[0], message.getText().toString());
        assertEquals(Color.parseColor("#FFC62626"), message.getCurrentTextColor());
        assertEquals(0, notifications().size());
    }

    @Test
    public void cellMenuAddsOrRemoves() {
        saveMailInSlot(0);
        App_Application.setLaunched(true);
        Activity_Main main = startMain();
        GridView grid = main.findViewById(R.id.main_preview_gv);

        // Slot 1 is empty, so the menu has no Remove.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertArrayEquals(new CharSequence[] {"Add", "Cancel"}, menuItems());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(Activity_ItemList.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Cleared here so that the next count of one comes from Remove alone.
        clearNotifications();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertArrayEquals(new CharSequence[] {"Add", "Remove", "Cancel"}, menuItems());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Remove clears the slot both in storage and in the static noticeItems, then reposts the
        // notification.
        assertEquals(0, App_Application.loadItems().get(0).itemType);
        assertEquals(0, Activity_Main.noticeItems.get(0).itemType);
        assertEquals(1, notifications().size());
        assertEquals("", ((TextView) grid.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void dragSwapsSlotsAndDropOnStartIsATap() {
        saveMailInSlot(0);
        App_Application.setLaunched(true);
        Activity_Main main = startMain();
        clearNotifications();
        View dragLayer = main.findViewById(R.id.main_preview_dragdrop_fl);

        // Column 40 / 85 = 0 and row 30 / 76 = 0 give slot 0, the mail app.
        touch(dragLayer, MotionEvent.ACTION_DOWN, 40, 30);
        assertEquals(View.VISIBLE, main.dragItemRoot.getVisibility());
        // Column 130 / 85 = 1 and row 100 / 76 = 1 give slot 1 * 4 + 1 = 5.
        touch(dragLayer, MotionEvent.ACTION_MOVE, 130, 100);
        assertEquals(View.VISIBLE, main.dragSelectedView.getVisibility());
        touch(dragLayer, MotionEvent.ACTION_UP, 130, 100);
        assertEquals(View.GONE, main.dragItemRoot.getVisibility());
        // The drop swaps slots, so slot 0 now holds slot 5's blank item.
        assertEquals(0, App_Application.loadItems().get(0).itemType);
        assertEquals("com.example.mail", App_Application.loadItems().get(5).packageName);
        assertEquals("com.example.mail", Activity_Main.noticeItems.get(5).packageName);
        assertEquals(1, notifications().size());

        // Down and up on the same cell, slot 5, count as a tap: the menu opens and nothing moves.
        touch(dragLayer, MotionEvent.ACTION_DOWN, 130, 100);
        touch(dragLayer, MotionEvent.ACTION_UP, 130, 100);
        assertArrayEquals(new CharSequence[] {"Add", "Remove", "Cancel"}, menuItems());
        assertEquals("com.example.mail", App_Application.loadItems().get(5).packageName);
    }

    @Test
    public void dragFollowsTheFingerWithinTheGrid() {
        saveMailInSlot(0);
        Activity_Main main = startMain();
        View dragLayer = main.findViewById(R.id.main_preview_dragdrop_fl);

        // An empty cell can't be dragged: the gesture is ignored to its end.
        touch(dragLayer, MotionEvent.ACTION_DOWN, 130, 30);
        // (130, 30) is slot 1, which is blank.
        assertFalse(main.dragging);
        touch(dragLayer, MotionEvent.ACTION_MOVE, 40, 30);
        // The up over slot 0 moves nothing, since the gesture was ignored from its down.
        touch(dragLayer, MotionEvent.ACTION_UP, 40, 30);
        assertEquals(View.GONE, main.dragItemRoot.getVisibility());
        assertEquals("com.example.mail", App_Application.loadItems().get(0).packageName);

        // The drag image sits half a cell left of the finger and one cell above it.
        touch(dragLayer, MotionEvent.ACTION_DOWN, 40, 30);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) main.dragItemRoot.getLayoutParams();
        // With 85 x 76 cells, that is -2 and -46: margins may go negative.
        assertEquals(40 - 85 / 2, params.leftMargin);
        assertEquals(30 - 76, params.topMargin);

        // Leaving the grid sideways keeps the last x inside it; the row still follows the finger.
        touch(dragLayer, MotionEvent.ACTION_MOVE, 400, 100);
        params = (FrameLayout.LayoutParams) main.dragSelectedView.getLayoutParams();
        // The column comes from the last x inside the grid, 40, giving 0; the row is 100 / 76 = 1,
        // giving a top margin of 76 and slot 4.
        assertEquals(0, params.leftMargin);
        assertEquals(76, params.topMargin);
        touch(dragLayer, MotionEvent.ACTION_UP, 400, 100);
        assertEquals("com.example.mail", App_Application.loadItems().get(4).packageName);
    }

    @Test
    public void previewToggleHidesAndShowsThePreview() {
        Activity_Main main = startMain();
        ImageView toggle = main.findViewById(R.id.main_preview_switch);

        toggle.performClick();
        assertEquals(View.GONE, main.findViewById(R.id.main_preview_root_fl).getVisibility());
        // The arrow icon flips with each state.
        assertEquals(R.drawable.main_preview_down, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_preview_root_fl).getVisibility());
        assertEquals(R.drawable.main_preview_up, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shadowSeekBarStoresAndTintsTheGrid() {
        App_Application.setLaunched(true);
        Activity_Main main = startMain();
        clearNotifications();
        SeekBar bar = main.findViewById(R.id.main_shadow_sb);

        // setProgress calls the change listener, which stores the value and retints the grid.
        bar.setProgress(40);
        assertEquals(40, App_Application.getShadowIndex());
        assertEquals("Shadow -  40 %", ((TextView) main.findViewById(R.id.main_shadow_tv)).getText().toString());
        // 40 % of 255 gives an alpha of 102 on black.
        assertEquals(Color.argb(102, 0, 0, 0), color(main.findViewById(R.id.main_preview_gv)));
        // The notification is reposted only when tracking stops, so that callback is called
        // directly.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(1, notifications().size());
    }

    @Test
    public void eachColourPickerStoresThePickedColour() {
        App_Application.setLaunched(true);
        Activity_Main main = startMain();
        int[] swatchIds = {R.id.main_frameline_iv, R.id.main_noticeTextColor_iv, R.id.main_holderColor_iv};
        int[] picked = new int[3];
        for (int i = 0; i < 3; i++) {
            clearNotifications();
            main.findViewById(swatchIds[i]).performClick();
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            // Child i + 2 of the picker's view is taken as the swatch, so each picker gets a
            // different choice.
            View swatch = ((ViewGroup) shadowOf(picker).getView()).getChildAt(i + 2);
            picked[i] = color(swatch);
            swatch.performClick();
            // Only the positive button stores the colour; the idle lets the notification post.
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(picked[i], color(main.findViewById(swatchIds[i])));
            assertEquals(1, notifications().size());
        }
        assertEquals(picked[0], App_Application.getFramelineColor());
        // The frame-line colour also reaches the preview frame lines.
        assertEquals(picked[0], color(main.findViewById(R.id.main_preview_frameline0)));
        assertEquals(picked[1], App_Application.getNoticeTextColor());
        assertEquals(picked[2], App_Application.getHolderColor());
    }

    @Test
    public void choicesStoreTheirIndexAndMarkIt() {
        App_Application.setLaunched(true);
        Activity_Main main = startMain();
        // The background that marks a chosen option.
        int selected = Color.parseColor("#88008C9E");
        int[] chosenIds = {R.id.main_noticeSize_tv1, R.id.main_noticePosition_tv3, R.id.main_noticeTextTF_tv0,
                R.id.main_holderShape_iv2};
        int[] otherIds = {R.id.main_noticeSize_tv0, R.id.main_noticePosition_tv0, R.id.main_noticeTextTF_tv2,
                R.id.main_holderShape_iv1};
        for (int i = 0; i < chosenIds.length; i++) {
            clearNotifications();
            main.findViewById(chosenIds[i]).performClick();
            assertEquals(selected, color(main.findViewById(chosenIds[i])));
            // Choosing one option resets the other options in its group to transparent.
            assertEquals(Color.TRANSPARENT, color(main.findViewById(otherIds[i])));
            assertEquals(1, notifications().size());
        }
        assertEquals(1, App_Application.getNoticeSize());
        assertEquals(3, App_Application.getNoticePosition());
        assertEquals(0, App_Application.getNoticeTextFont());
        assertEquals(2, App_Application.getHolderShape());
        Notification notification = notifications().get(0);
        // With these choices, the posted notification uses the big 4x3 layout and minimum
        // priority.
        assertEquals(R.layout.notice_4x3_big, notification.bigContentView.getLayoutId());
        assertEquals(Notification.PRIORITY_MIN, notification.priority);
    }

    @Test
    public void aboutDialogAnimatesItsImage() {
        Activity_Main main = startMain();
        main.findViewById(R.id.main_about_tv).performClick();
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About", shadowOf(about).getTitle().toString());

        ImageView image = about.findViewById(R.id.dialog_about_iv);
        // The about image starts with a 700 ms animation set.
        Animation grow = image.getAnimation();
        assertTrue(grow instanceof AnimationSet);
        assertEquals(700, grow.getDuration());
        // Run the first animation to its end, as drawing frames would; then the fade-in follows.
        grow.getTransformation(1000, new Transformation());
        // Time 2000 is past 1000 + 700, so the set ends and a 1000 ms fade-in is put on the same
        // image.
        grow.getTransformation(2000, new Transformation());
        assertTrue(image.getAnimation() instanceof AlphaAnimation);
        assertEquals(1000, image.getAnimation().getDuration());
    }
}
