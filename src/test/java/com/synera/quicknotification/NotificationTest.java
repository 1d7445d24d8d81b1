/*
 * Checks the ongoing notification that is built from the twelve stored slots, the path a tap takes
 * from a slot icon to its target, and the repost after a boot. setUp installs a fake mail package
 * with an icon and a launcher activity. It then stores mail in slot 0 and a contact in slot 1 and
 * posts the notification, so every test starts with it already showing. expandedView inflates the
 * big layout, and openSlot follows a tap through the trampoline activity into
 * Activity_SwitchIntent, checking the "pos" extra on the way.
 */
package com.synera.quicknotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The notification with its 12 slots, the slot trampolines, and the start after a reboot.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private Application app;
    /**
     * Kept as a field so the tap test can remove the same launcher registration that setUp adds,
     * which turns slot 0 into a missing app.
     */
    private final Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage("com.example.mail");

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh application, so the package setup and the slots
        // below are redone for every test.
        app = RuntimeEnvironment.getApplication();
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.example.mail";
        mail.applicationInfo = new ApplicationInfo();
        mail.applicationInfo.packageName = mail.packageName;
        PackageManager pm = app.getPackageManager();
        // The package must be installed before its icon is set, because the icon is registered
        // against a known package name.
        shadowOf(pm).installPackage(mail);
        shadowOf(pm).setApplicationIcon(mail.packageName,
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = mail.packageName;
        launcher.activityInfo.name = "com.example.mail.Inbox";
        // Without this resolve entry the launcher lookup for the mail package finds nothing, and
        // tapping slot 0 shows the cannotFindApp toast instead of opening the app.
        shadowOf(pm).addResolveInfoForIntent(launcherIntent, launcher);

        MainScreenTest.saveMailInSlot(0);
        // loadItems always returns twelve slots, so set(1, ...) replaces the blank slot 1 rather
        // than growing the list.
        ArrayList<ItemData> items = App_Application.loadItems();
        ItemData ann = new ItemData();
        // Type 2 is the kind the tap test opens as a contact view, built from contactId "7".
        ann.itemType = 2;
        ann.contactId = "7";
        ann.contactName = "Ann";
        ann.profilePicUri = App_Application.getResourceUri(app, R.drawable.ic_default_profile);
        items.set(1, ann);
        App_Application.saveItems(items);
        App_Application.setLaunched(true);
        // Posted only after saveItems, so the notification built here shows mail in slot 0, Ann in
        // slot 1 and the default control in slot 11.
        App_Application.refreshNotification(app);
    }

    private View expandedView() {
        // Only the first posted notification is read; the boot test clears the list before it
        // counts the repost.
        Notification notification = MainScreenTest.notifications().get(0);
        // Robolectric's legacy graphics can't decode a file through ImageDecoder, so the background
        // file is set aside while the view is applied.
        File background = new File(App_Application.bgImagePath);
        File aside = new File(App_Application.bgImagePath + ".aside");
        // assertTrue makes a missing background file fail here, before the view is applied.
        assertTrue(background.renameTo(aside));
        try {
            return notification.bigContentView.apply(app, new FrameLayout(app));
        } finally {
            // The rename back runs in finally, so the file is restored even when apply throws, and
            // later calls and tests still find it.
            aside.renameTo(background);
        }
    }

    private static ImageView image(View view, int id) {
        return view.findViewById(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens slot pos as a tap on the notification does, through Activity_SwitchNN. */
    private Activity_SwitchIntent openSlot(int pos, int iconId) {
        // The click fires the icon's pending intent, which Robolectric records as the
        // application's next started activity: the per-slot trampoline.
        expandedView().findViewById(iconId).performClick();
        Intent trampoline = shadowOf(app).getNextStartedActivity();
        // The trampoline's class is looked up from its component name so it can be created with
        // the intent it was given; its onCreate then starts Activity_SwitchIntent.
        Activity switcher = Robolectric.buildActivity(trampolineClass(trampoline), trampoline).create().get();
        Intent slotIntent = shadowOf(switcher).getNextStartedActivity();
        // Each icon must carry its own slot number; for example, a tap on notice_iv11 must arrive
        // with pos 11.
        assertEquals(pos, slotIntent.getIntExtra("pos", -1));
        return Robolectric.buildActivity(Activity_SwitchIntent.class, slotIntent).create().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> trampolineClass(Intent intent) {
        try {
            // The ClassNotFoundException is wrapped in an AssertionError, so a trampoline that
            // cannot be found fails the test without a checked throws clause.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void notificationShowsTheSlotsInTheSavedStyle() {
        Notification notification = MainScreenTest.notifications().get(0);
        // The flags are tested with a bit mask because other flag bits may also be set.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(R.layout.notice_smallview, notification.contentView.getLayoutId());
        assertEquals(R.layout.notice_4x3_small, notification.bigContentView.getLayoutId());
        assertEquals(Notification.PRIORITY_MAX, notification.priority);
        assertEquals(Notification.VISIBILITY_SECRET, notification.visibility);

        View big = expandedView();
        assertEquals("Mail", text(big, R.id.notice_tv0));
        Spanned label = (Spanned) ((TextView) big.findViewById(R.id.notice_tv0)).getText();
        // Bold here matches the default font setting, for which SlotStoreTest expects
        // getNoticeTextStyle to give 1, the value of Typeface.BOLD.
        assertEquals(Typeface.BOLD, label.getSpans(0, label.length(), StyleSpan.class)[0].getStyle());
        assertEquals(Color.WHITE, ((TextView) big.findViewById(R.id.notice_tv0)).getCurrentTextColor());
        assertNotNull(image(big, R.id.notice_iv0).getDrawable());
        assertNotNull(image(big, R.id.notice_iv_bg0).getDrawable());
        assertEquals("Ann", text(big, R.id.notice_tv1));
        assertNotNull(image(big, R.id.notice_iv1).getDrawable());
        // The control has its icon but no holder or label; a blank slot shows nothing.
        assertNotNull(image(big, R.id.notice_iv11).getDrawable());
        assertNull(image(big, R.id.notice_iv_bg11).getDrawable());
        assertEquals("", text(big, R.id.notice_tv11));
        assertNull(image(big, R.id.notice_iv2).getDrawable());
        assertNull(image(big, R.id.notice_iv_bg2).getDrawable());
        // A blank slot keeps the default frame line colour, read from the ColorDrawable
        // background.
        assertEquals(App_Application.defaultFramelineColor,
                ((ColorDrawable) big.findViewById(R.id.notice_frameline2).getBackground()).getColor());
        ImageView background = image(big, R.id.notice_background_iv);
        // PorterDuffColorFilter compares by colour and mode, so this checks that the background
        // tint uses the stored shadow colour with SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(App_Application.getShadowColor(), PorterDuff.Mode.SRC_ATOP),
                background.getColorFilter());

        // An adaptive app icon, as current systems give, shows as well as a bitmap one.
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.mail",
                new AdaptiveIconDrawable(new ColorDrawable(Color.RED), new ColorDrawable(Color.BLUE)));
        // updateNotification rebuilds the notification with the new adaptive icon, and
        // expandedView reads it back from the posted list.
        App_Application.updateNotification(app);
        assertNotNull(image(expandedView(), R.id.notice_iv0).getDrawable());
    }

    @Test
    public void tappingASlotOpensItsAppContactOrControl() {
        Activity_SwitchIntent opened = openSlot(0, R.id.notice_iv0);
        // An app slot starts the app's launcher activity and then finishes the switcher.
        assertEquals("com.example.mail", shadowOf(opened).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(opened.isFinishing());

        Intent contact = shadowOf(openSlot(1, R.id.notice_iv1)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        // The contact intent's data is the contacts content URI with the stored contactId appended
        // as one path segment.
        assertEquals(ContactsContract.Contacts.CONTENT_URI.buildUpon().appendPath("7").build(), contact.getData());

        opened = openSlot(11, R.id.notice_iv11);
        // The control slot starts no activity, yet the switcher still finishes.
        assertNull(shadowOf(opened).getNextStartedActivity());
        assertTrue(opened.isFinishing());

        // An app that is gone, or no slot at all, shows a message.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(launcherIntent, "com.example.mail");
        // With the launcher entry removed, the same tap ends in a toast instead of a start.
        openSlot(0, R.id.notice_iv0);
        assertEquals(app.getString(R.string.cannotFindApp), ShadowToast.getTextOfLatestToast());
        // Built with Robolectric's default intent, which has no "pos" extra, the switcher has no
        // slot to open and shows openError.
        Robolectric.buildActivity(Activity_SwitchIntent.class).create();
        assertEquals(app.getString(R.string.openError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterRebootTheReceiverWakesTheAppWhichRepostsTheNotification() {
        // The receiver is found through the merged manifest, which proves that the boot broadcast
        // is declared for this package.
        ResolveInfo receiver = app.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()), 0).get(0);
        assertEquals(BootReciever.class.getName(), receiver.activityInfo.name);

        // The list is cleared so the count below is exactly the notifications the receiver posts.
        MainScreenTest.clearNotifications();
        // The broadcast starts the app's process: the application is created, then the receiver runs.
        app.onCreate();
        new BootReciever().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, MainScreenTest.notifications().size());
    }
}
