/*
 * Checks the slot list that App_Application keeps in shared preferences under "itemList", as a
 * JSON object keyed "0" to "11". It also checks the getters that turn stored setting indexes into
 * a layout, a priority, a text style, a corner radius and a shadow colour. The helper app builds
 * an app-type item. The helper types loads the list, asserts that every item's index equals its
 * position, and returns the item types, so every load in these tests also checks the index rule.
 * Each test starts from empty preferences.
 */
package com.synera.quicknotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The slot store in shared preferences and the settings lookup tables behind the jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class SlotStoreTest {

    private static ItemData app(String packageName) {
        ItemData item = new ItemData();
        // Type 1 is an app slot; the package name doubles as the app name, which is enough for
        // matching and saving.
        item.itemType = 1;
        item.packageName = packageName;
        item.appName = packageName;
        return item;
    }

    private static int[] types() {
        ArrayList<ItemData> items = App_Application.loadItems();
        int[] types = new int[items.size()];
        for (int i = 0; i < types.length; i++) {
            // This holds on every load, including after a swap or when the stored JSON is broken.
            assertEquals(i, items.get(i).index);
            types[i] = items.get(i).itemType;
        }
        return types;
    }

    @Test
    public void loadItemsAlwaysGivesTwelveSlotsWhateverIsStored() throws Exception {
        // Nothing stored: the defaults are written, with the fold-up control in slot 11.
        int[] fresh = types();
        assertEquals(12, fresh.length);
        assertEquals(3, fresh[11]);
        assertEquals(0, App_Application.loadItems().get(11).controlId);
        // The defaults are written back, so the stored string is no longer empty.
        assertFalse(App_Application.prefs.getString("itemList", "").isEmpty());

        // Broken JSON: every slot loads blank and the stored string stays.
        App_Application.prefsEditor.putString("itemList", "{broken").commit();
        assertEquals(12, types().length);
        for (int type : types()) {
            assertEquals(0, type);
        }
        // A failed parse gives blanks but does not overwrite the stored value.
        assertEquals("{broken", App_Application.prefs.getString("itemList", ""));

        // A missing slot, a slot without itemType and a key above 11 load blank or are ignored.
        JSONObject stored = new JSONObject();
        stored.put("0", app("com.example.one").toJson());
        // Slot 2 has JSON but no itemType and loads as type 0; key "12" lies outside 0 to 11 and
        // is dropped; key "1" is absent and loads blank.
        stored.put("2", new JSONObject().put("appName", "no type"));
        stored.put("12", app("com.example.extra").toJson());
        App_Application.prefsEditor.putString("itemList", stored.toString()).commit();
        int[] types = types();
        assertEquals(12, types.length);
        assertEquals(1, types[0]);
        assertEquals(0, types[1]);
        assertEquals(0, types[2]);
        assertEquals("com.example.one", App_Application.loadItems().get(0).packageName);
    }

    @Test
    public void removeSwapAndResetKeepSlotsInPlace() {
        ArrayList<ItemData> items = App_Application.loadItems();
        items.set(0, app("com.example.a"));
        items.set(1, app("com.example.b"));
        items.set(2, app("com.example.a"));
        App_Application.saveItems(items);

        // Only the first matching slot is emptied; later slots do not shift.
        App_Application.removeItem(app("com.example.a"));
        ArrayList<ItemData> after = App_Application.loadItems();
        assertEquals(0, after.get(0).itemType);
        assertEquals("com.example.b", after.get(1).packageName);
        assertEquals("com.example.a", after.get(2).packageName);

        // A control matches by id, not by type alone.
        ItemData otherControl = new ItemData();
        otherControl.itemType = 3;
        otherControl.controlId = 5;
        // The stored control has controlId 0, so a type-3 item with id 5 matches nothing and slot
        // 11 stays a control.
        App_Application.removeItem(otherControl);
        assertEquals(3, App_Application.loadItems().get(11).itemType);

        App_Application.swapItems(1, 11);
        after = App_Application.loadItems();
        assertEquals(3, after.get(1).itemType);
        assertEquals("com.example.b", after.get(11).packageName);
        // After the swap, the moved item's index is set to its new slot, 11, and not left at 1.
        assertEquals(11, after.get(11).index);

        App_Application.resetItems();
        int[] types = types();
        for (int i = 0; i < 11; i++) {
            assertEquals(0, types[i]);
        }
        // After a reset, slots 0 to 10 are blank and slot 11 holds the control, the same as on a
        // fresh store.
        assertEquals(3, types[11]);
    }

    @Test
    public void settingsIndexTheLookupTables() {
        // With nothing stored, each getter reads its table at the default index.
        assertEquals(R.layout.notice_4x3_small, App_Application.getNoticeLayout());
        assertEquals(2, App_Application.getNoticePriority());
        // Font index 2, the default, is bold; shape index 1, the default, has 12 px corners.
        assertEquals(1, App_Application.getNoticeTextStyle());
        assertEquals(12, App_Application.getHolderRadius());
        assertEquals(Color.argb(63, 0, 0, 0), App_Application.getShadowColor());

        App_Application.setNoticeSize(1);
        App_Application.setNoticePosition(3);
        App_Application.setNoticeTextFont(1);
        App_Application.setHolderShape(2);
        // Shadow index 150 gives full alpha 255, against alpha 63 by default.
        App_Application.setShadowIndex(150);
        assertEquals(R.layout.notice_4x3_big, App_Application.getNoticeLayout());
        assertEquals(-2, App_Application.getNoticePriority());
        assertEquals(2, App_Application.getNoticeTextStyle());
        assertEquals(1000, App_Application.getHolderRadius());
        assertEquals(Color.argb(255, 0, 0, 0), App_Application.getShadowColor());
    }
}
