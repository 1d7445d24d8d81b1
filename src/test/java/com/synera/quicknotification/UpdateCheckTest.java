/*
 * Tests Activity_Main's store version check and its rating links against a local HTTP server. The
 * server serves a page that may hold a softwareVersion element and counts each request. The store
 * URL system property points the app at that server and is restored after each test.
 * UpdateCheckThread runs on a background thread at start-up and is run directly in later steps.
 * Its dialog is posted to the main looper, so tests idle the looper and then compare
 * ShadowAlertDialog.getLatestAlertDialog before and after to tell whether a new dialog appeared.
 * open reproduces a launcher start, which drives the open count that shows the rating dialog on
 * the third open.
 */
package com.synera.quicknotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Store version check and rating / store links of Activity_Main. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private static final String PKG = "com.synera.quicknotification";
    private static final String MARKET = "market://details?id=" + PKG;
    private static final String WEB = "http://play.google.com/store/apps/details?id=" + PKG;

    private HttpServer server;
    private String savedUrl;
    /**
     * It is volatile because the server's handler thread reads it while the test thread changes it
     * between checks.
     */
    private volatile String storeVersion = "1.0";
    /**
     * It is atomic because the handler increments it on the server thread while the test reads it.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // Activity_Main is often built directly, without Activity_Start, so a preview size is
        // stored first: 340 by 230, the 23 to 34 ratio that StartTest expects.
        App_Application.prefsEditor.putInt("preview_width", 340).putInt("preview_height", 230).commit();
        // fake store page on loopback only
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            // no storeVersion: a page without the version element
            byte[] body = ("<html><body>" + (storeVersion == null ? "" : "<div itemprop=\"softwareVersion\">"
                    + storeVersion + "</div>") + "</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // The count goes up only after the response is sent and closed, so a count of 1 means
            // one full page was served.
            requests.incrementAndGet();
        });
        server.start();
        // The old value is kept so that tearDown can put it back and no server URL leaks into
        // other tests in the same JVM.
        savedUrl = System.getProperty("quicknotification.storeUrl");
    }

    @After
    public void tearDown() {
        server.stop(0);
        if (savedUrl == null) {
            // The property is cleared rather than set, because System.setProperty throws on a null
            // value.
            System.clearProperty("quicknotification.storeUrl");
        } else {
            System.setProperty("quicknotification.storeUrl", savedUrl);
        }
    }

    private void pointAtServer() {
        // The request counts below show that the version check fetches from this address.
        System.setProperty("quicknotification.storeUrl",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/details?id=");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // bounded wait for the background check
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // The wait is bounded at 200 rounds of 50 ms, about 10 seconds, and idles the main looper
        // each round so that a dialog posted by the background check gets shown.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static void clickPositive(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void assertStarted(Activity_Main main, String uri) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(uri, next.getDataString());
    }

    // one open as the launcher does it: Activity_Start, then the Activity_Main it starts
    private static Activity_Main open() {
        Activity_Start start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(Activity_Main.class, next).setup().get();
    }

    @Test
    public void newerStoreVersionOffersUpdateThatOpensStore() throws Exception {
        storeVersion = "1.1";
        pointAtServer();
        // Building Activity_Main starts the check at start-up, which the count of 1 confirms.
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals(1, requests.get());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.update), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.updateMsg), shadowOf(dialog).getMessage().toString());
        clickPositive(dialog);
        assertStarted(main, MARKET);

        // same version as the app ("1.0"): no new dialog
        storeVersion = "1.0";
        // run() is called on the test thread, so the fetch finishes before idle runs any dialog it
        // posts.
        new UpdateCheckThread(main).run();
        idle();
        assertEquals(2, requests.get());
        // The same dialog instance means no new update dialog was shown for an equal version.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void versionsCompareMajorThenMinorAsNumbers() throws Exception {
        // the app is "1.9"; the start-up check sees an equal store version
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(PKG).versionName = "1.9";
        storeVersion = "1.9";
        pointAtServer();
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        waitFor(() -> requests.get() > 0);
        assertEquals(1, requests.get());

        // a page without a version, or with one that is not major.minor, offers nothing
        String[] store = {"1.10", "2.0", "0.10", "1.8", null, "Varies with device"};
        boolean[] newer = {true, true, false, false, false, false};
        for (int i = 0; i < store.length; i++) {
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            storeVersion = store[i];
            new UpdateCheckThread(main).run();
            idle();
            AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
            if (newer[i]) {
                // The store version is the assertion message, so a failure names the case that
                // broke.
                assertNotSame(store[i], before, after);
            } else {
                assertSame(store[i], before, after);
            }
        }
    }

    @Test
    public void ratingTextAndThirdOpenDialogOpenStore() {
        open();
        open();
        // Two opens count 2 and show no rating dialog yet.
        assertEquals(2, App_Application.getOpenAppCount());
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The third open shows the rating dialog.
        Activity_Main main = open();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ratingComment),
                shadowOf(dialog).getTitle().toString());
        clickPositive(dialog);
        assertStarted(main, MARKET);

        // the rating text opens the store app
        main.findViewById(R.id.main_rating_tv).performClick();
        assertStarted(main, MARKET);

        // no app for market://, only a browser for the web page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);
        main.findViewById(R.id.main_rating_tv).performClick();
        assertStarted(main, WEB);
        // Only the web link is recorded as started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
