/*
 * Drives the change-background dialog on the main screen through its three choices and checks what
 * each leaves behind. setUp stores a preview size, marks the app launched, starts the main screen
 * and clears its notifications, so each test can count the single notification that a background
 * change posts. choose opens the dialog and returns the activity the choice started. Gallery and
 * camera results are then fed back with receiveResult, first for the pick or shot and then for the
 * crop. Gallery answers as the media store at whatever authority a test registers it under.
 */
package com.synera.quicknotification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The background: a gallery pick or a camera shot, cropped to 4:3, or one of the examples.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * The device's media store: the gallery holds one picture, whose file path is in the DATA
     * column, and a scanned file keeps its URI.
     */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so a test sets it before delivering a result; null makes the query return a row
         * whose only value is null.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever columns were asked for and gets one row holding path, so
            // the path lands in the first requested column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            // Whatever the method name, returns a file URI for the path passed as arg under
            // EXTRA_STREAM.
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Activity_Main main;

    @Before
    public void setUp() {
        // A fixed preview size gives every test the same layout numbers; launched must be set
        // before startMain so that background changes post a notification.
        App_Application.prefsEditor.putInt("preview_width", 340).putInt("preview_height", 230).commit();
        App_Application.setLaunched(true);
        main = MainScreenTest.startMain();
        // Clears whatever starting the screen posted, so later counts of one come from the
        // background change alone.
        MainScreenTest.clearNotifications();
    }

    private IntentForResult choose(int source) {
        main.findViewById(R.id.main_changebg_tv).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item positions 0, 1 and 2 are gallery, camera and examples, which are the source values
        // the tests pass to choose.
        assertArrayEquals(new CharSequence[] {"Gallery", "Camera", "Example backgrounds"}, shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(source);
        // Null when the click started nothing for a result.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private static void writePicture(File file, int width, int height) throws Exception {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Solid blue, so only the size of the picture matters to the checks.
        picture.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    private static Uri uri(String path) {
        return Uri.fromFile(new File(path));
    }

    private static void assertCrop(IntentForResult crop, Uri input) {
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        assertEquals(input, crop.intent.getData());
        // The crop output is the temporary file, which the crop-result step later copies to the
        // background.
        assertEquals(uri(App_Application.tempImagePath), crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // 4:3 aspect with a 540 x 405 maximum, which is also 4:3 (540 / 4 = 135 = 405 / 3).
        assertEquals(4, crop.intent.getIntExtra("aspect_x", 0));
        assertEquals(3, crop.intent.getIntExtra("aspect_y", 0));
        assertEquals(540, crop.intent.getIntExtra("max_x", 0));
        assertEquals(405, crop.intent.getIntExtra("max_y", 0));
    }

    @Test
    public void galleryPictureIsCroppedIntoTheBackgroundFile() throws Exception {
        File picture = new File(App_Application.baseDir, "picked.jpg");
        writePicture(picture, 400, 300);
        // Registered under the test authority that the picked content URI below points at.
        Robolectric.setupContentProvider(Gallery.class, "com.synera.test.gallery");

        IntentForResult pick = choose(0);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick is started with request code 20, and its result is delivered back with the same
        // intent.
        assertEquals(20, pick.requestCode);
        Intent picked = new Intent().setData(Uri.parse("content://com.synera.test.gallery/images/1"));

        // A pick without a file path starts no crop and says so.
        Gallery.path = null;
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // Null here means no crop was started.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(main.getString(R.string.imageError), ShadowToast.getTextOfLatestToast());

        Gallery.path = picture.getPath();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertCrop(crop, Uri.fromFile(picture));

        // The crop writes its result to the temporary file, which becomes the background.
        writePicture(new File(App_Application.tempImagePath), 540, 405);
        // An empty result intent is enough: afterwards the background file holds exactly the
        // temporary file's bytes.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertArrayEquals(Files.readAllBytes(new File(App_Application.tempImagePath).toPath()),
                Files.readAllBytes(new File(App_Application.bgImagePath).toPath()));
        assertEquals(1, MainScreenTest.notifications().size());
    }

    @Test
    public void cameraShotIsTurnedUprightThenCropped() throws Exception {
        // Here the provider answers at the platform media store authority rather than at a test
        // one.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        IntentForResult shot = choose(1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertEquals(1880, shot.requestCode);
        // The camera writes its shot into the temporary file named here, so the result below
        // carries no data.
        assertEquals(uri(App_Application.tempImagePath), shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // Landscape 40 x 30, so any turning shows up as swapped sides.
        writePicture(new File(App_Application.tempImagePath), 40, 30);
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);
        Bitmap upright = BitmapFactory.decodeFile(App_Application.tempImagePath);
        // 40 x 30 comes back as 30 x 40: the width and height are swapped in place in the
        // temporary file.
        assertEquals(30, upright.getWidth());
        assertEquals(40, upright.getHeight());
        // The crop input is the temporary file itself, which is also the crop output.
        assertCrop(shadowOf(main).getNextStartedActivityForResult(), uri(App_Application.tempImagePath));
    }

    @Test
    public void exampleBackgroundIsSavedAt480x320() throws Exception {
        choose(2);
        AlertDialog examples = ShadowAlertDialog.getLatestAlertDialog();
        GridView grid = examples.findViewById(R.id.gv);
        // Twenty example backgrounds are offered in the grid.
        assertEquals(20, grid.getAdapter().getCount());
        // Thumbnails load asynchronously, so the test waits until the first one has a drawable.
        MainScreenTest.waitFor((ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.list_item_pic_iv));

        // Position 3 is the fourth example, bg_example04, the resource compared below.
        grid.performItemClick(null, 3, 3);
        assertFalse(examples.isShowing());
        // Saved at 480 x 320 whatever the preview size, unlike the 4:3 crops above.
        Bitmap saved = BitmapFactory.decodeFile(App_Application.bgImagePath);
        assertEquals(480, saved.getWidth());
        assertEquals(320, saved.getHeight());
        int expected = BitmapFactory.decodeResource(main.getResources(), R.drawable.bg_example04).getPixel(0, 0);
        // 240,160 is the middle of the 480 x 320 image.
        int actual = saved.getPixel(240, 160);
        // Colours only have to agree within 16 per channel, not exactly.
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
        assertEquals(1, MainScreenTest.notifications().size());
    }
}
