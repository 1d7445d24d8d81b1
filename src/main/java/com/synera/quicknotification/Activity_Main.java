/*
 * Runs the main settings screen. It finds the views from activity_main, paints each stored setting
 * from App_Application into them, and attaches listeners that receive this activity so they can
 * call the refresh and show methods here. A grid previews the stored items through a static
 * ItemAdapter over the static noticeItems list. A touch listener on the overlay layout works with
 * placeDragItem, placeSelectedItem and refreshDragItem for drag and drop. Background pictures from
 * the gallery or camera go through App_Application.tempImagePath, are cropped to 4:3, copied to
 * bgImagePath and the notification is refreshed. onCreate must run first, since every other method
 * here uses the views and adapter it sets.
 */
package com.synera.quicknotification;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.synera.quicknotification.util.DirectoryHelper;
import static com.synera.quicknotification.util.CacheInitializer.ImageLoader;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Main Activity for QN
 *
 */
public class Activity_Main extends android.support.v7.app.AppCompatActivity {
    ImageView previewSwitchView;
    private TextView launchText;
    private Switch launchSwitch;
    private TextView aboutText;
    private TextView ratingText;
    FrameLayout previewRootLayout;
    ImageView previewBgView;
    /**
     * Static, so every instance shares one reference; each onCreate replaces it, and refreshShadow
     * paints its background.
     */
    static GridView previewGrid;
    /**
     * Filled in onCreate by matching position with frameLineIds, so both arrays must keep the same
     * length; refreshFrameColor paints each of the five.
     */
    private ImageView[] frameLineViews = new ImageView[5];
    private int[] frameLineIds = new int[] {
        R.id.main_preview_frameline0,
        R.id.main_preview_frameline1,
        R.id.main_preview_frameline2,
        R.id.main_preview_frameline3,
        R.id.main_preview_frameline4,
    };

    private TextView changeBgText;
    private TextView shadowText;
    private SeekBar shadowSeekBar;
    private ImageView frameLineView;
    private ImageView noticeTextColorView;

    /**
     * onCreate fills this from noticeSizeIds by position and tags each view with its own index as
     * an Integer, so the two arrays must have equal lengths.
     */
    private TextView[] noticeSizeViews = new TextView[2];
    private int[] noticeSizeIds = new int[] {
        R.id.main_noticeSize_tv0,
        R.id.main_noticeSize_tv1,
    };

    /**
     * Same pairing and index tags as noticeSizeViews, with four positions.
     */
    private TextView[] noticePositionViews = new TextView[4];
    private int[] noticePositionIds = new int[] {
        R.id.main_noticePosition_tv0,
        R.id.main_noticePosition_tv1,
        R.id.main_noticePosition_tv2,
        R.id.main_noticePosition_tv3
    };

    /**
     * Same pairing and index tags as noticeSizeViews, with four text options.
     */
    private TextView[] noticeTextViews = new TextView[4];
    private int[] noticeTextIds = new int[] {
            R.id.main_noticeTextTF_tv0,
            R.id.main_noticeTextTF_tv1,
            R.id.main_noticeTextTF_tv2,
            R.id.main_noticeTextTF_tv3
    };

    /**
     * Same pairing and index tags; onCreate also gives each view a black mask rounded with the
     * matching entry of App_Application.holderRadii.
     */
    private ImageView[] holderShapeViews = new ImageView[3];
    private int[] holderShapeIds = new int[] {
            R.id.main_holderShape_iv0,
            R.id.main_holderShape_iv1,
            R.id.main_holderShape_iv2
    };

    private ImageView holderColorView;

    // drag and drop 的layout  (全包大景)
    private FrameLayout dragDropLayout;

    // drag and drop 的layout  (不包大景 只包 item)
    LinearLayout dragItemRoot;

    // drag and drop listview item placeholder item icon img
    private ImageView dragItemImage;

    // drag and drop listview item placeholder title
    private TextView dragItemTitle;

    // overlay in the selectind item (for styling)
    ImageView dragSelectedView;

    boolean previewShown = true;

    /**
     * Loaded from resources in onCreate and put before the percent figure in refreshShadow.
     */
    private String shadowLabel;

    // app launch state text color (off, on)
    private final int[] launchColors = new int[] {Color.parseColor("#FFC62626"), Color.parseColor("#FF80CBC4")};

    /**
     * Indexed like launchColors, 0 for off and 1 for on, so the string array resource needs at
     * least two entries.
     */
    private String[] launchMessages;

    private static Context appContext;
    /**
     * onCreate writes each of the twelve entries as its own index in text, e.g. entry 7 holds "7".
     */
    private static String[] indexStrings = new String[12];

    /**
     * Static and shared with gridAdapter; reloadItems clears this list and then replaces the
     * reference with the list from App_Application.loadItems.
     */
    protected static ArrayList<ItemData> noticeItems = new ArrayList<ItemData>();

    Boolean dragging = false;
    protected static int selectedIndex = 0;
    /**
     * Both start at -99, a value no grid position can take.
     */
    int dragFromCell = -99;
    int dragToCell = -99;
    float dragOffsetX = 0;
    float dragOffsetY = 0;

    /**
     * Static so the static reloadItems can reach it; onCreate must have set it before reloadItems
     * runs.
     */
    private static ItemAdapter gridAdapter;


    // one shared click listener for all holder shape options
    private void setupHolderClicks() {
        // One listener instance serves all three shape views; onCreate has already tagged each
        // view with its index before this runs.
        ItemMoveDownListener listener = new ItemMoveDownListener(this);
        for (int i = 0; i < holderShapeViews.length; i++) {
            holderShapeViews[i].setOnClickListener(listener);
        }
    }

    /**
     * refresh the selected holder shape
     */
    final void refreshHolderSelection() {
        int unselectedColor = Color.TRANSPARENT;
        int selectedColor = Color.parseColor("#88008C9E");
        // Every option is cleared first so that only the stored shape keeps the highlight after
        // the choice changes.
        for (int i = 0; i < holderShapeViews.length; i++) {
            holderShapeViews[i].setBackgroundColor(unselectedColor);
        }
        // The index from App_Application.getHolderShape() must lie in 0..2, the length of holderShapeViews, or
        // this throws ArrayIndexOutOfBoundsException.
        holderShapeViews[App_Application.getHolderShape()].setBackgroundColor(selectedColor);
    }


    /**
     * The picker starts from App_Application.getHolderColor(), the same value refreshHolderColor paints into
     * the swatch.
     */
    final void showHolderColorPicker() {

        // Create color picker
        com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(this).setTitle(App_Application.resources.getString(R.string.chooseColor))
                .initialColor(App_Application.getHolderColor())
                .wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER) // 不同選色樣式
                .density(12)
                .setOnColorSelectedListener(new SizeChangeListener(this))
                .setPositiveButton("確定", new SizeSelectListener(this))
                .setNegativeButton("取消", null)
                .build()
                .show();
    }





    /**
     * Paints the swatch with the stored holder color; onCreate calls it once after the swatch gets
     * its click listener.
     */
    final void refreshHolderColor() {
        holderColorView.setBackgroundColor(App_Application.getHolderColor());
    }



    /**
     * show about dialog
     */

    final void showAboutDialog() {
        // The dialog is created and shown before the image is looked up; the image is found in the
        // inflated dialog_about view, not in activity_main.
        AlertDialog.Builder aboutDialog = new AlertDialog.Builder(this);
        View myView = getLayoutInflater().inflate(R.layout.dialog_about, null);
        aboutDialog.setView(myView);
        aboutDialog.setTitle(App_Application.resources.getString(R.string.about));
        AlertDialog create = aboutDialog.create();
        create.show();

        final ImageView aboutImg = (ImageView) myView.findViewById(R.id.dialog_about_iv);

        // set the init/start/end Animation;
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // The scale grows from 0 to full size around the image centre (pivot 0.5 of its own width
        // and height) while alpha goes from 0 to 0.5.
        AlphaAnimation alpha = new AlphaAnimation(0, 0.5f);


        // add animation to set (so can do two Animation at the same time)
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scale);
        set.addAnimation(alpha);


        // Because the set was built with shareInterpolator true, both children use the set's
        // interpolator, and the duration set here is pushed to both, so they run together for 700
        // ms.
        set.setDuration(700);
        // setAnimation does not start at once; the set begins when the image is next drawn, which
        // happens as the dialog lays out.
        aboutImg.setAnimation(set);
        set.setAnimationListener(new FadeInAnimationListener(this, aboutImg));
    }

    /**
     * The market scheme is tried first; if no installed app handles it, ActivityNotFoundException
     * leads to the web page for the same package.
     */
    final void openStore() {

        try {
            Intent appStore = buildStoreIntent("market://details");
            startActivity(appStore);
        } catch (ActivityNotFoundException otherMarketException) {
            Intent webStore = buildStoreIntent("http://play.google.com/store/apps/details");
            startActivity(webStore);
        }


    }

    /**
     * onCreate calls this only when App_Application.getOpenAppCount() returns exactly 3; it uses
     * the same two listener classes as showUpdateDialog.
     */
    private void showRatingDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.ratingComment);
        dialog.setMessage(R.string.ratingMsg);
        dialog.setPositiveButton(R.string.ratingNow, new ConfirmClickListener(this));
        dialog.setNegativeButton(R.string.ratingAfter, new NoOpClickListener(this));
        AlertDialog ratingDialog = dialog.create();
        ratingDialog.show();

    }

    // start the update check in the background
    private void checkForUpdate() {
        // Any exception from creating or starting the thread is swallowed, so a failed update
        // check never stops onCreate.
        try {
            UpdateCheckThread updCheck = new UpdateCheckThread(this);
            updCheck.start();
        } catch (Exception e) {}
    }

    /**
     * Builds a dialog, so it must be called on the UI thread; its buttons use the same listener
     * classes as the rating dialog.
     */
    final void showUpdateDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.update);
        dialog.setMessage(R.string.updateMsg);
        dialog.setPositiveButton(R.string.updateNow, new ConfirmClickListener(this));
        dialog.setNegativeButton(R.string.updateAfter, new NoOpClickListener(this));
        AlertDialog updateDialog = dialog.create();
        updateDialog.show();
    }


    /**
     * The preview size and cell size are read once and passed to GridTouchListener, so a later
     * change to the stored preview size reaches the listener only if this runs again.
     */
    private void setupDragTouch() {
        final int previewWidth = App_Application.getPreviewWidth();
        final int previewHeight = App_Application.getPreviewHeight();
        // Cells are a quarter of App_Application.getPreviewWidth() wide and a third of getPreviewHeight() high, so 4 columns by
        // 3 rows; e.g. 1080 by 810 gives 270 by 270. Integer division drops remainders, so 1000 /
        // 3 gives 333 and the rows cover 999.
        final int selectWidth = App_Application.getPreviewWidth() / 4;
        final int selectHeight = App_Application.getPreviewHeight() / 3;

        GridTouchListener onTouchListener = new GridTouchListener(this, previewWidth, previewHeight, selectWidth, selectHeight);

        // The touch listener sits on the drag-drop overlay, not on the GridView, so it receives
        // the raw touches over the whole preview.
        dragDropLayout.setOnTouchListener(onTouchListener);
    }





    /**
     * index must be valid in noticeItems. itemType 0 gets the two items add and cancel; any other
     * type gets add, remove and cancel, and only that listener receives index.
     */
    void showItemMenu(final int index) {
        AlertDialog.Builder dialogMenu = new AlertDialog.Builder(this);

        if (noticeItems.get(index).itemType == 0) {
            // empty position
            dialogMenu.setTitle(App_Application.resources.getString(R.string.action_str))
                    .setItems(new String[]{App_Application.resources.getString(R.string.add), App_Application.resources.getString(R.string.cancel)}, new OpenItemListDialogListener(this));
        } else {
            // Thing in not empty position
            dialogMenu.setTitle(App_Application.resources.getString(R.string.action_str))
                    .setItems(new String[]{App_Application.resources.getString(R.string.add), App_Application.resources.getString(R.string.remove), App_Application.resources.getString(R.string.cancel)}, new OptionDialogListener(this, index));
        }
        AlertDialog alert = dialogMenu.create();
        alert.show();
    }


    private Intent buildStoreIntent(String scheme) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", scheme, getPackageName())));
        // From Lollipop on, FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET is deprecated and acts like
        // NEW_DOCUMENT, so the newer flag is used there; NO_HISTORY keeps the store page out of
        // the back stack in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        return intent;
    }

    /**
     * show the dragged item at the given position
     *
     * @param x
     * @param y
     */
    void placeDragItem(final int x, final int y) {
        // 讓整個包了picture 和 name 的 dragItemRoot 變見到
        dragItemRoot.setVisibility(View.VISIBLE);
        //set the place
        //followed layout's params
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dragItemRoot.getLayoutParams();
        // The item is placed through left and top margins inside its FrameLayout, so x and y are
        // pixel offsets from that layout's top-left corner; onCreate already sized the item to one
        // cell.
        params.setMargins(x, y, 0, 0);
        dragItemRoot.setLayoutParams(params);
    }

    final void placeSelectedItem(final int x, final int y) {

        // 讓 selected overlay 變見到
        dragSelectedView.setVisibility(View.VISIBLE);
        //set the place
        //followed layout's params
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dragSelectedView.getLayoutParams();
        // Uses the same margin placement as placeDragItem; the overlay was sized to one cell in
        // onCreate.
        params.setMargins(x, y, 0, 0);
        dragSelectedView.setLayoutParams(params);
    }

    /**
     * fill the dragged item with the icon and title of the item at index
     */

    void refreshDragItem(final int index) {
        // noticeItems.get throws for an index outside the list.
        ItemData iData = noticeItems.get(index);
        // The placeholder image, an empty title and the stored text color are set first, so type 0
        // or any unknown type shows the bare placeholder and type 3 keeps an empty title.
        ImageLoader.load(R.drawable.tool_ivbg).into(dragItemImage);
        dragItemTitle.setText("");
        dragItemTitle.setTextColor(App_Application.getNoticeTextColor());
        switch (iData.itemType) {
            case 1:
                // App and contact icons are scaled to 50 by 50 pixels; the control icon in case 3
                // loads at its own size.
                ImageLoader.load(iData.appIconUri).resize(50, 50).into(dragItemImage);
                dragItemTitle.setText(iData.appName);
                break;
            case 2:
                ImageLoader.load(iData.profilePicUri).resize(50, 50).into(dragItemImage);
                dragItemTitle.setText(iData.contactName);
                break;
            case 3:
                // Type 3 shows only an icon; controlId must be a valid index into
                // App_Application.controlIconIds.
                ImageLoader.load(App_Application.controlIconIds[iData.controlId]).into(dragItemImage);
                break;
            default:
                break;
        }
    }

    /**
     * reload the items into the grid
     */

    protected static void reloadItems() {
        // onCreate gave the adapter this same list object, so the grid sees an empty list until
        // setItems hands over the newly loaded one.
        noticeItems.clear();
        noticeItems = App_Application.loadItems();
        gridAdapter.setItems(noticeItems);
    }

    final void refreshLaunchSwitch() {

        if (App_Application.isLaunched()) {
            launchText.setText(launchMessages[1]);
            launchText.setTextColor(launchColors[1]);
        } else {
            launchText.setText(launchMessages[0]);
            launchText.setTextColor(launchColors[0]);
        }

        // update the switch without firing its listener
        launchSwitch.setOnCheckedChangeListener(null);
        launchSwitch.setChecked(App_Application.isLaunched());
        // The listener is read back from the tag where onCreate stored it, so the tag must be set
        // before the first call; onCreate sets it just before.
        launchSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) launchSwitch.getTag());
    }

    final void showImageSourceDialog() {
        AlertDialog.Builder chooseImageDialog = new AlertDialog.Builder(this);
        String[] choose_gallery_cam_str;
        choose_gallery_cam_str = new String[]{App_Application.resources.getString(R.string.gallery_str),App_Application.resources.getString(R.string.camera_str), App_Application.resources.getString(R.string.defaultImage_str)};
        // setItems reports the tapped position, so ImageSourceListener gets 0 for gallery, 1 for
        // camera and 2 for the default image; reordering the array changes that mapping.
        chooseImageDialog.setTitle(App_Application.resources.getString(R.string.chooseImageTitle_str)).setItems(choose_gallery_cam_str, new ImageSourceListener(this));
        chooseImageDialog.create().show();
    }

    final void showExampleGallery() {

        AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
        View myView = getLayoutInflater().inflate(R.layout.dialog_examplebggallery, null);
        myDialog.setView(myView);
        myDialog.setTitle(App_Application.resources.getString(R.string.defaultImage_str));

        GridView gridview = (GridView) myView.findViewById(R.id.gv);
        // The fixed-size list from Arrays.asList is copied into a new ArrayList for the adapter.
        ArrayList backgroundList = new ArrayList<>(Arrays.asList(App_Application.backgroundIds));
        PictureListAdapter adapter = new PictureListAdapter(this, R.layout.list_item_examplebggallery_gv, backgroundList, this);
        gridview.setAdapter(adapter);

        // The dialog is created before the listeners are attached so the item click listener and
        // the close button listener can both receive it.
        final AlertDialog dialog = myDialog.create();

        gridview.setOnItemClickListener(new PreviewSelectListener(this, dialog));
        Button dismissButton = (Button) myView.findViewById(R.id.btn_close);
        dismissButton.setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }



    final void refreshShadow() {

        int currentShadowSeekValue = App_Application.getShadowIndex();
        // e.g. a label L and a stored index of 40 give L followed by " -  40 %".
        shadowText.setText(shadowLabel + " -  " + currentShadowSeekValue + " %");
        previewGrid.setBackgroundColor(App_Application.getShadowColor());
    }

    final void showFrameColorPicker() {

        com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(this).setTitle(App_Application.resources.getString(R.string.chooseColor))
                .initialColor(App_Application.getFramelineColor())
                .wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER) // 不同選色樣式
                .density(12)
                .setOnColorSelectedListener(new HexChangeListener(this))
                .setPositiveButton("確定", new HexSelectListener(this))
                .setNegativeButton("取消", null)
                .build()
                .show();
    }

    final void refreshFrameColor() {
        int color = App_Application.getFramelineColor();
        // Paints the five preview frame lines and then the settings swatch with the same stored
        // color.
        for (int i = 0; i < frameLineViews.length; i++) {
            frameLineViews[i].setBackgroundColor(color);
        }
        frameLineView.setBackgroundColor(color);
    }


    final void showNoticeTextColorPicker() {

        com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(this).setTitle(App_Application.resources.getString(R.string.chooseColor))
                .initialColor(App_Application.getNoticeTextColor())
                .wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER) // 不同選色樣式
                .density(12)
                .setOnColorSelectedListener(new ColorChangeListener(this))
                .setPositiveButton("確定", new ColorSelectListener(this))
                .setNegativeButton("取消", null)
                .build()
                .show();
    }

    final void refreshNoticeTextColor() {
        noticeTextColorView.setBackgroundColor(App_Application.getNoticeTextColor());
    }

    private void setupNoticeSizeClicks() {
        // One ItemRemoveListener instance is shared by both size options, each tagged with its
        // index in onCreate.
        ItemRemoveListener listener = new ItemRemoveListener(this);
        for (int i = 0; i < noticeSizeViews.length; i++) {
            noticeSizeViews[i].setOnClickListener(listener);
        }
    }

    /**
     * refresh the selected notice size
     */

    final void refreshNoticeSizeSelection() {
        int unselectedColor = Color.TRANSPARENT;
        int selectedColor = Color.parseColor("#88008C9E");
        // Every option is cleared first so only the stored size keeps the highlight.
        for (int i = 0; i < noticeSizeViews.length; i++) {
            noticeSizeViews[i].setBackgroundColor(unselectedColor);
        }

        // The index from App_Application.getNoticeSize() must be 0 or 1.
        noticeSizeViews[App_Application.getNoticeSize()].setBackgroundColor(selectedColor);
    }

    private void setupNoticePositionClicks() {
        // One ItemEditListener instance is shared by all four position options, each tagged with
        // its index in onCreate.
        ItemEditListener listener = new ItemEditListener(this);
        for (int i = 0; i < noticePositionViews.length; i++) {
            noticePositionViews[i].setOnClickListener(listener);
        }
    }

    /**
     * refresh the selected notice position
     */

    final void refreshNoticePositionSelection() {
        int unselectedColor = Color.TRANSPARENT;
        int selectedColor = Color.parseColor("#88008C9E");
        for (int i = 0; i < noticePositionViews.length; i++) {
            noticePositionViews[i].setBackgroundColor(unselectedColor);
        }
        // The index from App_Application.getNoticePosition() must lie in 0..3.
        noticePositionViews[App_Application.getNoticePosition()].setBackgroundColor(selectedColor);
    }

    private void setupNoticeTextClicks() {
        // One ItemMoveUpListener instance is shared by all four text options, each tagged with its
        // index in onCreate.
        ItemMoveUpListener listener = new ItemMoveUpListener(this);
        for (int i = 0; i < noticeTextViews.length; i++) {
            noticeTextViews[i].setOnClickListener(listener);
        }
    }

    /**
     * refresh the selected notice text option
     */

    final void refreshNoticeTextSelection() {
        int unselectedColor = Color.TRANSPARENT;
        int selectedColor = Color.parseColor("#88008C9E");
        for (int i = 0; i < noticeTextViews.length; i++) {
            noticeTextViews[i].setBackgroundColor(unselectedColor);
        }

        // The index from App_Application.getNoticeTextFont() must lie in 0..3.
        noticeTextViews[App_Application.getNoticeTextFont()].setBackgroundColor(selectedColor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The superclass call comes first so fragments hosted by this activity still receive their
        // results.
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception below, such as a null cursor, an empty result or an undecodable file, ends
        // handling with a message and no crop is started.
        try {

            // get gallery action result and crop it
            if (requestCode == 20 && resultCode == RESULT_OK && data != null) {
                // The returned content URI is queried for its DATA column, which holds a file path
                // that can be turned into a file URI for Crop.
                final Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(
                        selectedImage, filePathColumn, null, null, null);
                // The return value is ignored; an empty cursor makes getString throw, which the
                // outer catch handles after the cursor is closed.
                String picturePath;
                try {
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                } finally {
                    // Closed in finally so the cursor is released even when reading throws.
                    cursor.close();
                }

                // A null picturePath makes new File throw, which the outer catch handles.
                final Uri inputUri = Uri.fromFile(new File(picturePath));
                // Crop writes its result to tempImagePath; the Crop.REQUEST_CROP branch below then
                // copies that file to bgImagePath.
                final Uri outputUri = Uri.fromFile(new File(App_Application.tempImagePath));

                // withAspect(4, 3) fixes the crop frame to 4:3 and withMaxSize caps the output at
                // 540 by 405, itself 4:3; start(this) returns the result here with
                // Crop.REQUEST_CROP.
                Crop.of(inputUri, outputUri).withAspect(4, 3).withMaxSize(540, 405).start(this);

                // get camera shot result
            } else if (requestCode == 1880 && resultCode == RESULT_OK) {

                // decodeFile returns null when the file is missing or cannot be decoded; the width
                // check then throws and the outer catch shows the imageError message.
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                Bitmap bitmap = BitmapFactory.decodeFile(App_Application.tempImagePath, options);

                // rotate landscape shots to portrait
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    // e.g. a 4000 by 3000 shot becomes 3000 by 4000 after the 90 degree turn;
                    // filter true smooths the resampling.
                    final Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);


                    FileOutputStream out = null;
                    try {
                        // quality could be setting here
                        out = new FileOutputStream(new File(App_Application.tempImagePath));
                        // Quality 100 JPEG overwrites the camera file in place, so the crop below
                        // reads the rotated picture.
                        rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (Exception e) {
                        // A failed write is only logged, and the crop still starts on whatever the
                        // file then holds.
                        e.printStackTrace();
                    } finally {
                        try {
                            // out stays null if opening the file failed, hence the check before
                            // close.
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Input and output are the same file, so the cropped picture replaces the camera
                // shot in tempImagePath.
                final Uri inputUri = Uri.fromFile(new File(App_Application.tempImagePath));
                final Uri outputUri = Uri.fromFile(new File(App_Application.tempImagePath));
                Crop.of(inputUri, outputUri).withAspect(4, 3).withMaxSize(540, 405).start(this);
            } else if (requestCode == 20 && resultCode == RESULT_CANCELED) {
                // gallery selection cancelled
            } else if (requestCode == 1880 && resultCode == RESULT_CANCELED) {
                // camera shot cancelled
            } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
                // crop finished: copy the cropped picture to the background file

                DirectoryHelper.copyFile(new File(App_Application.tempImagePath), new File(App_Application.bgImagePath));

                // Both caches are bypassed because bgImagePath keeps the same URI after every
                // change, and a cached copy would show the old picture.
                ImageLoader.load(Uri.fromFile(new File(App_Application.bgImagePath)).toString())
                        .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(previewBgView);

                // The current notification is cancelled before refreshNotification runs; both
                // calls get the application context rather than this activity.
                App_Application.cancelNotification(App_Application.appContext);

                App_Application.refreshNotification(App_Application.appContext);


            }
        } catch (final Exception e) {
            // Logged, then a toast with the imageError string is shown.
            e.printStackTrace();
            App_Application.toaster.show(App_Application.resources.getString(R.string.imageError));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // lock portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);

        // These strings must be loaded before refreshLaunchSwitch and refreshShadow use them
        // further down.
        launchMessages = App_Application.resources.getStringArray(R.array.launchmsg_array);
        shadowLabel = App_Application.resources.getString(R.string.shadow_str);

        // init index and string
        noticeItems.clear();
        // noticeItems is static and may still hold items from an earlier instance, which is why it
        // is cleared just above.
        for (int n = 0; n < indexStrings.length; n++) {
            indexStrings[n] = n + "";
        }

        appContext = getApplicationContext();
        previewSwitchView = (ImageView) findViewById(R.id.main_preview_switch);
        launchText = (TextView) findViewById(R.id.main_launch_tv);
        launchSwitch = (Switch) findViewById(R.id.main_launch_switch);
        aboutText = (TextView) findViewById(R.id.main_about_tv);
        ratingText = (TextView) findViewById(R.id.main_rating_tv);
        // preview root and background image
        previewRootLayout = (FrameLayout) findViewById(R.id.main_preview_root_fl);
        previewBgView = (ImageView) findViewById(R.id.main_preview_bg_iv);

        // the main grid layout
        previewGrid = (GridView) findViewById(R.id.main_preview_gv);

        // frameLineIds and frameLineViews are paired by position.
        for (int i = 0; i < frameLineViews.length; i++) {
            frameLineViews[i] = (ImageView) findViewById(frameLineIds[i]);
        }

        changeBgText = (TextView) findViewById(R.id.main_changebg_tv);
        shadowText = (TextView) findViewById(R.id.main_shadow_tv);
        shadowSeekBar = (SeekBar) findViewById(R.id.main_shadow_sb);
        frameLineView = (ImageView) findViewById(R.id.main_frameline_iv);
        noticeTextColorView = (ImageView) findViewById(R.id.main_noticeTextColor_iv);

        // Each option's tag is its index as an Integer, e.g. the second size view gets 1; the
        // click listeners attached later are given these views.
        for (int i = 0; i < noticeSizeViews.length; i++) {
            noticeSizeViews[i] = (TextView) findViewById(noticeSizeIds[i]);
            noticeSizeViews[i].setTag(Integer.valueOf(i));
        }

        for (int i = 0; i < noticePositionViews.length; i++) {
            noticePositionViews[i] = (TextView) findViewById(noticePositionIds[i]);
            noticePositionViews[i].setTag(Integer.valueOf(i));
        }

        for (int i = 0; i < noticeTextViews.length; i++) {
            noticeTextViews[i] = (TextView) findViewById(noticeTextIds[i]);
            noticeTextViews[i].setTag(Integer.valueOf(i));
        }

        for (int i = 0; i < holderShapeViews.length; i++) {
            holderShapeViews[i] = (ImageView) findViewById(holderShapeIds[i]);
            holderShapeViews[i].setTag(Integer.valueOf(i));

            // App_Application.holderRadii needs an entry for each of the three shape views.
            Bitmap maskBitmap = App_Application.roundBitmap(App_Application.createColorBitmap(Color.BLACK), App_Application.holderRadii[i]);
            // Each shape option shows a black bitmap rounded with that shape's radius.
            holderShapeViews[i].setImageBitmap(maskBitmap);
        }

        holderColorView = (ImageView) findViewById(R.id.main_holderColor_iv);

        // get the dragdrop layout
        dragDropLayout = (FrameLayout) findViewById(R.id.main_preview_dragdrop_fl);
        // the LinearLayout root of the dragged item (Show title and img)
        dragItemRoot = (LinearLayout) findViewById(R.id.main_preview_dragdrop_item_root_ll);

        // drag and drop item img
        dragItemImage = (ImageView) findViewById(R.id.main_preview_dragdrop_item_img);
        // drag and drop title
        dragItemTitle = (TextView) findViewById(R.id.main_preview_dragdrop_item_title);
        // overlay in the selectind item (for styling)
        dragSelectedView = (ImageView) findViewById(R.id.main_preview_dragdrop_selected_iv);


        // all the size of view 提早設好.
        previewRootLayout.getLayoutParams().height = App_Application.getPreviewHeight();
        // The drag item and the selection overlay are sized to one cell, a quarter of the preview
        // width by a third of its height, matching the cells in setupDragTouch; setting it here
        // means the first drag already has that size.
        dragItemRoot.getLayoutParams().width = App_Application.getPreviewWidth() / 4;
        dragItemRoot.getLayoutParams().height = App_Application.getPreviewHeight() / 3;
        dragSelectedView.getLayoutParams().width = App_Application.getPreviewWidth() / 4;
        dragSelectedView.getLayoutParams().height = App_Application.getPreviewHeight() / 3;


        // The adapter gets the same static list object that reloadItems later clears and replaces.
        gridAdapter = new ItemAdapter(getApplicationContext(), R.layout.item_grid, noticeItems, this);

        previewGrid.setAdapter(gridAdapter);

        previewGrid.setOnItemClickListener(new MainItemClickListener(this));

        previewSwitchView.setOnClickListener(new PreviewToggleListener(this));

        // Needs dragDropLayout, which is found above.
        setupDragTouch();

        ServiceToggleListener onCheckedListener = new ServiceToggleListener(this);
        launchSwitch.setOnCheckedChangeListener(onCheckedListener);
        // The listener is kept in the switch's tag so refreshLaunchSwitch can detach and reattach
        // it; it must be stored before refreshLaunchSwitch runs on the next line.
        launchSwitch.setTag(onCheckedListener);
        refreshLaunchSwitch();

        String backgroundUrl = Uri.fromFile(new File(App_Application.bgImagePath)).toString();
        // Caches are off for the same reason as in onActivityResult: the background file keeps one
        // URI while its content changes.
        ImageLoader.load(backgroundUrl).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(previewBgView);
        changeBgText.setOnClickListener(new MainButtonClickListener(this));
        // The progress is set before the change listener is attached, so restoring the stored
        // value does not fire it.
        shadowSeekBar.setProgress(App_Application.getShadowIndex());
        refreshShadow();
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        frameLineView.setOnClickListener(new MainActionClickListener(this));
        refreshFrameColor();
        noticeTextColorView.setOnClickListener(new MainSecondActionClickListener(this));
        refreshNoticeTextColor();
        setupNoticeSizeClicks();
        refreshNoticeSizeSelection();
        setupNoticePositionClicks();
        refreshNoticePositionSelection();
        setupNoticeTextClicks();
        refreshNoticeTextSelection();
        setupHolderClicks();
        refreshHolderSelection();

        holderColorView.setOnClickListener(new MainThirdActionClickListener(this));

        refreshHolderColor();

        aboutText.setOnClickListener(new MainFourthActionClickListener(this));
        ratingText.setOnClickListener(new MainButtonListener(this));

        // check rating dialog
        if (App_Application.getOpenAppCount() == 3) {
            // Shown only when getOpenAppCount() returns exactly 3.
            showRatingDialog();
        }

        checkForUpdate();

        // Runs last, after gridAdapter exists, since reloadItems hands the loaded list to it.
        reloadItems();
    }

}
