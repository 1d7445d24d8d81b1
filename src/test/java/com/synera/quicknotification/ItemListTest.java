/*
 * Exercises the item picker screen and its static selection helpers against installed packages and
 * a contacts provider set up in the test. The long test walks one session: an uninstalled saved
 * app is dropped, ticks fill the first free slot, unticks free it, switching categories keeps
 * state, the thirteenth tick is refused, cleaning restores the defaults, and back reloads the main
 * grid and posts the notification through the main looper. The shorter tests set
 * Activity_ItemList.selectedItems directly, so addItem, hasRoom and updateCounts run on a
 * hand-built list of twelve slots. The helpers lay ListViews out tall enough to reach every row by
 * its visible name.
 */
package com.synera.quicknotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The item list: categories, ticking into slots, the 12-slot limit, cleaning and going back. */
@RunWith(RobolectricTestRunner.class)
public class ItemListTest {

    /** Contacts: "Bob" and "adam" have a phone, "Carl" has none. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection, selection and order and always returns the same three rows;
         * has_phone_number is "0" only for Carl.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "display_name", "photo_uri", "has_phone_number"});
            c.addRow(new Object[] {"7", "Bob", null, "1"});
            c.addRow(new Object[] {"8", "Carl", null, "0"});
            c.addRow(new Object[] {"9", "adam", null, "2"});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Runs everything queued on the main looper, such as list loads and posted notifications.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds pkg with a label to the shadow package manager; only launchable packages get an
     * activity that answers MAIN with the LAUNCHER category.
     */
    private static void install(String pkg, String label, boolean launchable) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(pm).installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(pm).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(pm).addIntentFilterForActivity(main, filter);
        }
    }

    /** Lays the list out tall enough for every row and returns the rows. */
    private static List<View> rows(Activity a, int listId) {
        ListView lv = a.findViewById(listId);
        // A 4000-pixel height lets the ListView create a child for every row; with a screen-sized
        // height, rows past the bottom would have no view and box would fail.
        lv.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) rows.add(lv.getChildAt(i));
        return rows;
    }

    private static List<String> names(Activity a, int listId) {
        List<String> names = new ArrayList<>();
        // Row order is the adapter order, so this gives the sorted list exactly as shown.
        for (View r : rows(a, listId)) names.add(text(r, R.id.list_item_name));
        return names;
    }

    private static CheckBox box(Activity a, int listId, String name) {
        for (View r : rows(a, listId)) {
            // Matches the visible name exactly, case included; a missing row fails with an
            // AssertionError.
            if (text(r, R.id.list_item_name).equals(name)) return r.findViewById(R.id.list_item_checkbox);
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The four category counts (addition always 0 here) and the total line. */
    private static void assertCounts(Activity a, String apps, String contacts, String controls, int total) {
        // The fourth label is the addition count, which no test here fills.
        assertEquals(Arrays.asList(apps, contacts, controls, "0"), Arrays.asList(shown(a, R.id.itemlist_catNo_tv0),
                shown(a, R.id.itemlist_catNo_tv1), shown(a, R.id.itemlist_catNo_tv2), shown(a, R.id.itemlist_catNo_tv3)));
        assertEquals("selected : " + total + "/12", shown(a, R.id.itemlist_totalCount_tv));
    }

    private static ItemData item(int type, String pkg) {
        // packageName and contactId both get pkg, so one helper builds apps and contacts;
        // controlId 0 is the fold-up control.
        ItemData d = new ItemData();
        d.itemType = type;
        d.packageName = pkg;
        d.contactId = pkg;
        d.controlId = 0;
        return d;
    }

    private static String gridTitle(int pos) {
        // Reads the static preview grid; getView builds a fresh row from the adapter's current
        // data, so it shows what the adapter holds without a new layout pass.
        GridView grid = Activity_Main.previewGrid;
        return text(grid.getAdapter().getView(pos, null, grid), R.id.item_title);
    }

    @Test
    public void ticksFillSlotsUpToTwelveAndCleanAndBackRefreshTheNotification() throws Exception {
        List<String> appNames = new ArrayList<>();
        appNames.add("Quick Notification"); // the app itself has a launcher activity too
        for (int i = 10; i >= 0; i--) { // installed backwards; one lower-case name, as sorting ignores case
            // Only App 05 gets a lower-case label.
            String label = String.format(i == 5 ? "app %02d" : "App %02d", i);
            install(String.format("com.example.app%02d", i), label, true);
            // Inserting at 0 while counting down leaves appNames as App 00, App 01 and so on to
            // App 10, with app 05 between 04 and 06 and Quick Notification last.
            appNames.add(0, label);
        }
        // Without a launcher activity, Hidden is left out of appNames and must never be listed.
        install("com.example.hidden", "Hidden", false);
        // Registered at the real contacts authority.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);

        // A saved app that is no longer installed, in slot 0.
        ArrayList<ItemData> saved = App_Application.loadItems();
        ItemData gone = item(1, "com.example.gone");
        gone.appName = "Gone";
        gone.appIconUri = "android.resource://com.example.gone/0";
        // Replaces whatever slot 0 held by default.
        saved.set(0, gone);
        App_Application.saveItems(saved);
        // The main screen is built first, so its grid holds the saved list with Gone in slot 0.
        Robolectric.buildActivity(Activity_Main.class).setup();
        assertEquals("Gone", gridTitle(0));

        Activity_ItemList list = Robolectric.buildActivity(Activity_ItemList.class).setup().get();
        idle();
        // Opening the picker empties slot 0 in storage, because Gone is not installed.
        assertEquals(0, App_Application.loadItems().get(0).itemType);
        assertEquals("Apps", shown(list, R.id.itemlist_cat_tv));
        // Only the control in slot 11 remains, so the total is 1.
        assertCounts(list, "0", "0", "1", 1);
        assertEquals(appNames, names(list, R.id.applist_lv));

        // Icons are loaded off the main thread and handed back to it.
        MainScreenTest.waitFor((ImageView) rows(list, R.id.applist_lv).get(0).findViewById(R.id.list_item_icon));

        // Tick, tick, untick.
        box(list, R.id.applist_lv, "App 03").performClick();
        // Slot 0 is the first free slot.
        ItemData first = App_Application.loadItems().get(0);
        assertEquals("com.example.app03", first.packageName);
        assertEquals("App 03", first.appName);
        assertCounts(list, "1", "0", "1", 2);
        // app 05 takes slot 1; unticking App 03 then frees slot 0 without moving app 05, so the
        // counts stay one app plus the control, 2.
        box(list, R.id.applist_lv, "app 05").performClick();
        box(list, R.id.applist_lv, "App 03").performClick();
        assertEquals(0, App_Application.loadItems().get(0).itemType);
        assertEquals("com.example.app05", App_Application.loadItems().get(1).packageName);
        assertCounts(list, "1", "0", "1", 2);

        // Contacts with a phone, by name; a tick takes the first free slot.
        list.findViewById(R.id.itemlist_cat_iv1).performClick();
        idle();
        assertEquals("Contacts", shown(list, R.id.itemlist_cat_tv));
        // Carl has no phone and is left out; adam sorts before Bob, so the case of the first
        // letter does not decide the order.
        assertEquals(Arrays.asList("adam", "Bob"), names(list, R.id.applist_lv));
        box(list, R.id.applist_lv, "Bob").performClick();
        // Bob takes slot 0, freed by the untick, not slot 2.
        ItemData contact = App_Application.loadItems().get(0);
        assertEquals(2, contact.itemType);
        assertEquals("7", contact.contactId);
        assertCounts(list, "1", "1", "1", 3);

        // Back to apps: the saved app stays ticked; nine more fill the slots, the next is refused.
        list.findViewById(R.id.itemlist_cat_iv0).performClick();
        idle();
        // Ticks survive the category switch because they are read back from the slots.
        assertTrue(box(list, R.id.applist_lv, "app 05").isChecked());
        // Nine apps fill slots 2 to 10; with Bob in 0, app 05 in 1 and the control in 11, all 12
        // are taken.
        for (String n : Arrays.asList("App 00", "App 01", "App 02", "App 03", "App 04", "App 06",
                "App 07", "App 08", "App 09")) {
            box(list, R.id.applist_lv, n).performClick();
        }
        assertCounts(list, "10", "1", "1", 12);
        CheckBox thirteenth = box(list, R.id.applist_lv, "App 10");
        thirteenth.performClick();
        // The refused tick is put back to unchecked and a toast explains why.
        assertFalse(thirteenth.isChecked());
        assertEquals(list.getString(R.string.overTick_str), ShadowToast.getTextOfLatestToast());
        // Nothing was stored for the refused app.
        for (ItemData d : App_Application.loadItems()) assertFalse("com.example.app10".equals(d.packageName));
        assertCounts(list, "10", "1", "1", 12);

        // The fold-up control, ticked from slot 11; addition shows no list.
        list.findViewById(R.id.itemlist_cat_iv2).performClick();
        idle();
        // The only control row is ticked, since slot 11 holds it.
        assertEquals(Arrays.asList("Fold up notification"), names(list, R.id.controllist_lv));
        assertTrue(box(list, R.id.controllist_lv, "Fold up notification").isChecked());
        list.findViewById(R.id.itemlist_cat_iv3).performClick();
        idle();
        assertEquals("Addition", shown(list, R.id.itemlist_cat_tv));
        // The addition category inflates neither list.
        assertNull(list.findViewById(R.id.controllist_lv));
        assertNull(list.findViewById(R.id.applist_lv));

        // Clean selected, after a confirm.
        list.findViewById(R.id.itemlist_cleanSelected_tv).performClick();
        // This dialog is the support-library AlertDialog, so it is read through ShadowDialog.
        android.support.v7.app.AlertDialog dialog =
                (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ArrayList<ItemData> reset = App_Application.loadItems();
        // Cleaning empties slots 0 to 10 and puts the fold-up control back in slot 11, as in a
        // fresh list.
        for (int i = 0; i < 11; i++) assertEquals(0, reset.get(i).itemType);
        assertEquals(3, reset.get(11).itemType);
        assertEquals(0, reset.get(11).controlId);
        assertCounts(list, "0", "0", "1", 1);
        // The apps list is rebound, so the earlier tick no longer shows.
        assertFalse(box(list, R.id.applist_lv, "app 05").isChecked());

        // Back reloads the main grid and, when launched, posts the notification.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Before back, the main grid still shows Gone although storage has changed.
        assertEquals("Gone", gridTitle(0));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        // Launched is set only now, so only the back step can post the notification.
        App_Application.setLaunched(true);
        list.onBackPressed();
        assertTrue(list.isFinishing());
        // noticeItems is reloaded at once during back.
        assertEquals(0, Activity_Main.noticeItems.get(0).itemType);
        assertEquals(3, Activity_Main.noticeItems.get(11).itemType);
        assertEquals("", gridTitle(0));
        // The notification is queued on the main looper, so it appears only after idle.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        idle();
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void addItemFillsFirstFreeSlotAndRefusesWhenFull() {
        ArrayList<ItemData> slots = App_Application.loadItems(); // 11 free, control in slot 11
        slots.set(0, item(2, "c1"));
        // selectedItems is static, so addItem and hasRoom act on this list without starting the
        // activity.
        Activity_ItemList.selectedItems = slots;

        ItemData app = item(1, "com.example.a");
        // addItem overwrites the index with the slot it fills, 1 here.
        app.index = -1;
        assertTrue(Activity_ItemList.addItem(app));
        assertSame(app, slots.get(1));
        assertEquals(1, app.index);
        // addItem also saves the list, so storage shows the app at once.
        assertEquals("com.example.a", App_Application.loadItems().get(1).packageName);

        // An already selected control takes no second slot.
        assertTrue(Activity_ItemList.addItem(item(3, "")));
        // The control already sits in slot 11: addItem returns true and slot 2 stays blank.
        assertEquals(0, slots.get(2).itemType);
        // Nor does an app or contact whose saved name or id is equal text in another string.
        assertTrue(Activity_ItemList.addItem(item(1, new String("com.example.a"))));
        assertTrue(Activity_ItemList.addItem(item(2, new String("c1"))));
        // Neither equal-text duplicate took slot 2.
        assertEquals(0, slots.get(2).itemType);

        // i runs 2 to 10, filling slots 2 to 10, so p10 ends in slot 10.
        for (int i = 2; i < 11; i++) assertTrue(Activity_ItemList.addItem(item(1, "com.example.p" + i)));
        assertEquals("com.example.p10", App_Application.loadItems().get(10).packageName);
        // With every slot taken, addItem returns false and neither grows nor saves the list.
        assertFalse(Activity_ItemList.addItem(item(1, "com.example.extra")));
        assertEquals(12, slots.size());
        for (ItemData d : App_Application.loadItems()) assertFalse("com.example.extra".equals(d.packageName));
    }

    @Test
    public void hasRoomUntilTwelveSlotsAreTaken() {
        ArrayList<ItemData> slots = new ArrayList<>();
        // 1 + i % 3 cycles the types 1, 2, 3 over the first eleven slots.
        for (int i = 0; i < 11; i++) slots.add(item(1 + i % 3, "x" + i));
        slots.add(item(0, ""));
        Activity_ItemList.selectedItems = slots;
        // Slot 11 has type 0, so one slot is still free.
        assertTrue(Activity_ItemList.hasRoom());
        // Type 4, the addition, takes a slot like any other.
        slots.set(11, item(4, ""));
        assertFalse(Activity_ItemList.hasRoom());
    }

    @Test
    public void updateCountsShowsEachTypeInItsOwnLabel() {
        // The activity is created so the labels exist; updateCounts is static and writes into
        // them.
        Activity_ItemList list = Robolectric.buildActivity(Activity_ItemList.class).setup().get();
        idle();
        ArrayList<ItemData> slots = new ArrayList<>();
        // Type 1 once, type 2 at positions 1, 3 and 5, type 3 once, type 4 at 6, 7 and 10: counts
        // 1, 3, 1, 3, and 8 slots that are not 0.
        int[] types = {1, 2, 0, 2, 3, 2, 4, 4, 0, 0, 4, 0};
        for (int t : types) slots.add(item(t, ""));
        Activity_ItemList.selectedItems = slots;
        Activity_ItemList.updateCounts();
        // Label i shows type i + 1 (type 4 is the addition); blank slots count nowhere.
        assertEquals(Arrays.asList("1", "3", "1", "3"), Arrays.asList(shown(list, R.id.itemlist_catNo_tv0),
                shown(list, R.id.itemlist_catNo_tv1), shown(list, R.id.itemlist_catNo_tv2),
                shown(list, R.id.itemlist_catNo_tv3)));
        assertEquals("selected : 8/12", shown(list, R.id.itemlist_totalCount_tv));
    }
}
