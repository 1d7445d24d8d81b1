/*
 * Holds process-wide state in static fields that onCreate sets up, and builds an ongoing expanded
 * notification with twelve shortcut slots. The slot items are stored as one JSON string in shared
 * preferences. saveItems writes that string, loadItems reads it back as twelve ItemData entries,
 * and swapItems, removeItem and resetItems each read, change and save the whole list. The
 * notification's look comes from small stored indexes, which the get* helpers map through fixed
 * arrays to a layout, a priority, a text style and a corner radius. updateNotification joins these
 * with the item list. onCreate must run before any helper is called.
 */
package com.synera.quicknotification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.synera.quicknotification.util.CacheInitializer;
import com.synera.quicknotification.util.CallbackRegistry;
import com.synera.quicknotification.util.DirectoryHelper;
import com.synera.quicknotification.util.MessageDisplayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class App_Application extends Application {

    /**
     * Assigned in onCreate; every getter and setter below uses these, so none may run earlier.
     * Each setter calls commit, which writes synchronously.
     */
    protected static SharedPreferences prefs;
    protected static SharedPreferences.Editor prefsEditor;
    protected static Resources resources;
    protected static Context appContext;
    /**
     * toaster shows short toasts and secondaryToaster long ones, as set up in onCreate.
     */
    protected static MessageDisplayer toaster, secondaryToaster;
    /**
     * External-storage folder ending in a slash; the background image paths are built from it in
     * onCreate.
     */
    protected static String baseDir;
    protected static String bgImagePath;
    protected static String tempImagePath;

    /**
     * Indexed by slot number 0–11, in step with noticeTextIds, noticeBackgroundIds and
     * switchActivityClasses. All four must keep the same length and order, because
     * updateNotification uses one index across them.
     */
    private static int[] noticeIconIds = {R.id.notice_iv0, R.id.notice_iv1, R.id.notice_iv2, R.id.notice_iv3,
            R.id.notice_iv4, R.id.notice_iv5, R.id.notice_iv6, R.id.notice_iv7, R.id.notice_iv8, R.id.notice_iv9,
            R.id.notice_iv10, R.id.notice_iv11};
    private static int[] noticeTextIds = {R.id.notice_tv0, R.id.notice_tv1, R.id.notice_tv2, R.id.notice_tv3,
            R.id.notice_tv4, R.id.notice_tv5, R.id.notice_tv6, R.id.notice_tv7, R.id.notice_tv8, R.id.notice_tv9,
            R.id.notice_tv10, R.id.notice_tv11};
    private static int[] noticeBackgroundIds = {R.id.notice_iv_bg0, R.id.notice_iv_bg1, R.id.notice_iv_bg2,
            R.id.notice_iv_bg3, R.id.notice_iv_bg4, R.id.notice_iv_bg5, R.id.notice_iv_bg6, R.id.notice_iv_bg7,
            R.id.notice_iv_bg8, R.id.notice_iv_bg9, R.id.notice_iv_bg10, R.id.notice_iv_bg11};
    /**
     * Every frame line view is tinted with the same color from getFramelineColor.
     */
    private static int[] framelineIds = {R.id.notice_frameline0, R.id.notice_frameline1, R.id.notice_frameline2,
            R.id.notice_frameline3, R.id.notice_frameline4};
    /**
     * Returned by getFramelineColor when no color has been stored.
     */
    protected static final int defaultFramelineColor = Color.parseColor("#35ffffff");
    /**
     * Indexed by getNoticeSize: 0, the default, selects the small layout and 1 the big one. Any
     * other stored value makes getNoticeLayout go out of bounds.
     */
    protected static final int[] noticeLayouts = {R.layout.notice_4x3_small, R.layout.notice_4x3_big};
    /**
     * Indexed by getNoticePosition; the default 0 gives PRIORITY_MAX and 3 gives PRIORITY_MIN.
     */
    protected static final int[] noticePriorities = {NotificationCompat.PRIORITY_MAX, NotificationCompat.PRIORITY_HIGH,
            NotificationCompat.PRIORITY_LOW, NotificationCompat.PRIORITY_MIN};
    protected static final int defaultTextColor = Color.parseColor("#ffffffff");
    /**
     * These values are StyleSpan styles. Font index 1 gives italic, and index 2, the default,
     * gives bold.
     */
    protected static final int[] noticeTextStyles = {Typeface.NORMAL, Typeface.ITALIC, Typeface.BOLD,
            Typeface.BOLD_ITALIC};
    /**
     * Corner radii in pixels, indexed by getHolderShape and passed to roundBitmap. 0 gives square
     * corners, and the default index 1 gives 12.
     */
    protected static final int[] holderRadii = {0, 12, 1000};
    /**
     * Fill color used for icon holders when none has been stored.
     */
    protected static final int defaultHolderColor = Color.parseColor("#73ffffff");
    /**
     * One target class per slot. Intents that differ only in extras count as the same
     * PendingIntent, so with a shared request code 0 and FLAG_UPDATE_CURRENT, one class carrying a
     * "pos" extra would leave every slot with the last slot's extra. Each class hard-codes its own
     * position instead.
     */
    private static final Class<?>[] switchActivityClasses = {Activity_Switch00.class, Activity_Switch01.class,
            Activity_Switch02.class, Activity_Switch03.class, Activity_Switch04.class, Activity_Switch05.class,
            Activity_Switch06.class, Activity_Switch07.class, Activity_Switch08.class, Activity_Switch09.class,
            Activity_Switch10.class, Activity_Switch11.class};
    /**
     * Indexed by saveBackgroundImage's idx, so valid indexes are 0–19. The default index 7 selects
     * bg_example08.
     */
    protected static final Integer[] backgroundIds = {R.drawable.bg_example01, R.drawable.bg_example02,
            R.drawable.bg_example03, R.drawable.bg_example04, R.drawable.bg_example05, R.drawable.bg_example06,
            R.drawable.bg_example07, R.drawable.bg_example08, R.drawable.bg_example09, R.drawable.bg_example10,
            R.drawable.bg_example11, R.drawable.bg_example12, R.drawable.bg_example13, R.drawable.bg_example14,
            R.drawable.bg_example15, R.drawable.bg_example16, R.drawable.bg_example17, R.drawable.bg_example18,
            R.drawable.bg_example19, R.drawable.bg_example20};
    /**
     * Indexed by an item's controlId; only controlId 0 has an icon, which matches the control that
     * resetItems places in slot 11.
     */
    protected static int[] controlIconIds = {R.drawable.control_foldup};

    /**
     * Stores the shadow level of the notification background, as a percentage of full opacity.
     */
    protected static final void setShadowIndex(int shadeIndex) {
        prefsEditor.putInt("shadow_index", shadeIndex);
        prefsEditor.commit();
    }

    /**
     * Defaults to 25 when nothing is stored; getShadowColor turns this into an alpha value.
     */
    protected static final int getShadowIndex() {
        return prefs.getInt("shadow_index", 25);
    }

    /**
     * Swap the item a(position) with b(position) and save
     */
    protected static final void swapItems(int a, int b) {
        // Both indexes must be in 0–11. The change only persists through saveItems, and the
        // notification is not rebuilt here.
        ArrayList<ItemData> itemList = loadItems();
        ItemData temp = itemList.get(a);
        itemList.set(a, itemList.get(b));
        itemList.set(b, temp);
        saveItems(itemList);
    }

    protected static final void refreshNotification(Context ctx) {
        // Only hands an InitTask built with ctx to CallbackRegistry; no notification is posted
        // directly in this method.
        CallbackRegistry.register(new InitTask(ctx));
    }

    protected static final void saveBackgroundImage(Context context, int idx) {
        // idx must be a valid index into backgroundIds (0–19).
        Bitmap original = BitmapFactory.decodeResource(context.getResources(),
                App_Application.backgroundIds[idx]);
        File temp = new File(bgImagePath);
        OutputStream fos = null;
        try {
            fos = new FileOutputStream(temp);
            // Always scaled to 480x320, whatever the source's aspect ratio, and saved as JPEG at
            // quality 30, overwriting any existing file at bgImagePath.
            Bitmap resized = Bitmap.createScaledBitmap(original, 480, 320, true);
            resized.compress(Bitmap.CompressFormat.JPEG, 30, fos);
            fos.flush();
            resized.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // closed here so that a failed compress or flush releases the stream too
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes an item by replacing the first matching slot with a blank item,
     * which is skipped by "updateNotification()".
     */
    protected static final void removeItem(ItemData removeItem) {
        ArrayList<ItemData> itemList = loadItems();
        for (int i = 0; i < itemList.size(); i++) {
            // Only items of the same type are compared, by package name for type 1, contact id for
            // type 2 and control id for type 3.
            if (itemList.get(i).itemType == removeItem.itemType) {
                Boolean canRemove = false;
                switch (removeItem.itemType) {
                    case 1:
                        if (itemList.get(i).packageName.equals(removeItem.packageName))
                            canRemove = true;
                        break;
                    case 2:
                        if (itemList.get(i).contactId.equals(removeItem.contactId))
                            canRemove = true;
                        break;
                    case 3:
                        if (itemList.get(i).controlId == removeItem.controlId)
                            canRemove = true;
                        break;
                    default:
                        break;
                }
                // Only the first match is blanked and saved, so a duplicate in a later slot stays.
                // If nothing matches, nothing is written.
                if (canRemove) {
                    ItemData blank = new ItemData();
                    blank.itemType = 0;
                    // The blank keeps the slot's index, so the other items keep their positions.
                    blank.index = i;
                    itemList.set(i, blank);
                    saveItems(itemList);
                    return;
                }
            }
        }
    }

    /**
     * updateNotification does nothing until this flag has been stored as true.
     */
    protected static void setLaunched(Boolean newState) {
        prefsEditor.putBoolean("launched", newState);
        prefsEditor.commit();
    }

    protected static boolean isLaunched() {
        return prefs.getBoolean("launched", false);
    }

    /**
     * Writes one JSON object keyed by list position as a string, "0" up to "size-1". An item whose
     * toJson throws is skipped, and loadItems then reads that slot as blank.
     */
    protected static final void saveItems(ArrayList<ItemData> items) {
        JSONObject jObject = new JSONObject();
        for (int i = 0; i < items.size(); i++) {
            try {
                jObject.put("" + i, items.get(i).toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        prefsEditor.putString("itemList", jObject.toString());
        prefsEditor.commit();
    }

    /**
     * Always yields exactly twelve items, with each index set from its slot. A missing or
     * unreadable slot becomes type 0, and slots stored beyond 11 are ignored.
     */
    protected static final ArrayList<ItemData> loadItems() {
        ArrayList<ItemData> itemList = new ArrayList<ItemData>();
        String key = prefs.getString("itemList", "");
        if (!key.equals("")) {
            // If the stored string fails to parse, this empty object stays in use and all twelve
            // slots come back blank.
            JSONObject jObject = new JSONObject();
            try {
                jObject = new JSONObject(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < 12; ++i) {
                ItemData item = new ItemData();
                item.index = i;
                try {
                    JSONObject jsonItemData = jObject.getJSONObject("" + i);
                    // The type is read before fromJson, so a slot missing "itemType" throws here
                    // and falls back to blank.
                    item.itemType = jsonItemData.getInt("itemType");
                    item.fromJson(jsonItemData);
                } catch (JSONException e) {
                    item.itemType = 0;
                }
                itemList.add(item);
            }
        } else {
            // When nothing is stored, defaults are saved first. The call below then finds a
            // non-empty string, so it recurses only once.
            App_Application.resetItems();
            itemList = App_Application.loadItems();
        }
        return itemList;
    }

    /**
     * Resets all 12 slots to blank and puts the default control in the last one.
     */
    protected static final void resetItems() {
        ArrayList<ItemData> itemList = new ArrayList<ItemData>();
        for (int i = 0; i < 12; ++i) {
            ItemData item = new ItemData();
            item.itemType = 0;
            item.index = i;
            itemList.add(item);
        }
        // The only non-blank default is control 0 in the last slot.
        ItemData item = new ItemData();
        item.itemType = 3;
        item.index = 11;
        item.controlId = 0;
        itemList.set(11, item);
        App_Application.saveItems(itemList);
    }

    protected static final void incrementOpenCount() {
        // Starts from 0 when nothing has been stored yet, so the first call stores 1.
        int count = getOpenAppCount() + 1;
        prefsEditor.putInt("openApp_count", count);
        prefsEditor.commit();
    }

    protected static final int getPreviewWidth() {
        // Returns 0 when the key has never been written; the same holds for getPreviewHeight.
        return prefs.getInt("preview_width", 0);
    }

    protected static final int getPreviewHeight() {
        return prefs.getInt("preview_height", 0);
    }

    protected static final void setNoticeSize(int sizeIndex) {
        prefsEditor.putInt("noticeSize_index", sizeIndex);
        prefsEditor.commit();
    }

    protected static final int getNoticeSize() {
        return prefs.getInt("noticeSize_index", 0);
    }

    protected static void cancelNotification(Context context) {
        NotificationManager nM;
        nM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // Uses the same id as updateNotification's notify, so this removes that notification.
            // Any exception from the manager is ignored.
            nM.cancel(127489910);
        } catch (Exception e) {
        }
    }

    protected static final void setFramelineColor(int color) {
        prefsEditor.putInt("FramelineColor", color);
        prefsEditor.commit();
    }

    protected static final void setNoticePosition(int positionIndex) {
        prefsEditor.putInt("noticePosition_index", positionIndex);
        prefsEditor.commit();
    }

    protected static final int getNoticePosition() {
        return prefs.getInt("noticePosition_index", 0);
    }

    protected static final void setNoticeTextColor(int color) {
        prefsEditor.putInt("noticeTextColor", color);
        prefsEditor.commit();
    }

    protected static final int getNoticeTextColor() {
        return prefs.getInt("noticeTextColor", defaultTextColor);
    }

    protected static final void setNoticeTextFont(int textfont) {
        prefsEditor.putInt("noticeTextTF_index", textfont);
        prefsEditor.commit();
    }

    protected static final int getNoticeTextFont() {
        // Defaults to index 2, which getNoticeTextStyle maps to Typeface.BOLD.
        return prefs.getInt("noticeTextTF_index", 2);
    }

    protected static final void setHolderShape(int shapeIdx) {
        prefsEditor.putInt("holderShape_index", shapeIdx);
        prefsEditor.commit();
    }

    protected static final void setHolderColor(int colorInt) {
        prefsEditor.putInt("holderColor", colorInt);
        prefsEditor.commit();
    }

    /**
     * Figure out the fill color of the icon from shared preferences.
     */
    protected static final int getHolderColor() {
        return prefs.getInt("holderColor", defaultHolderColor);
    }

    /**
     * Reads the index of the icon holder shape from shared preferences.
     */
    protected static final int getHolderShape() {
        // Defaults to index 1, which getHolderRadius maps to a 12-pixel radius.
        return prefs.getInt("holderShape_index", 1);
    }

    protected static final int getNoticeLayout() {
        // The stored index is used as it stands; only 0 and 1 are in range.
        return noticeLayouts[App_Application.getNoticeSize()];
    }

    protected static final int getNoticePriority() {
        // Stored index 0–3 selects from noticePriorities; other values go out of bounds.
        return noticePriorities[App_Application.getNoticePosition()];
    }

    protected static final int getNoticeTextStyle() {
        // Stored index 0–3 selects from noticeTextStyles.
        return noticeTextStyles[App_Application.getNoticeTextFont()];
    }

    protected static final int getHolderRadius() {
        // Stored index 0–2 selects from holderRadii.
        return holderRadii[App_Application.getHolderShape()];
    }

    protected static final int getFramelineColor() {
        return prefs.getInt("FramelineColor", defaultFramelineColor);
    }

    protected static final int getShadowColor() {
        // The percentage is scaled to 0–255 with integer division. For the default 25, 25*255/100
        // = 6375/100 = 63, giving a black color with alpha 63. An index of 100 gives 255, and
        // anything above 100 is clamped to 255.
        int shade = ((App_Application.getShadowIndex() * 255) / 100);
        if (shade > 255)
            shade = 255;
        return Color.argb(shade, 0, 0, 0);
    }

    protected static final Bitmap createColorBitmap(int color) {
        // The 80x80 size matches the app icons and contact pictures, so roundBitmap gives holders
        // and contact pictures the same shape.
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return bitmap;
    }

    /**
     * Rebuilds the expanded notification from the saved settings and items and posts it.
     */
    protected static final void updateNotification(Context context) {
        // Nothing is built or posted until setLaunched(true) has been stored.
        if (App_Application.isLaunched()) {
            File file = new File(App_Application.bgImagePath);
            // The views below load the background by file URI, so it is recreated from background
            // index 7 if the file has been deleted.
            if (!file.exists()) {
                App_Application.saveBackgroundImage(context, 7);
            }
            NotificationManager mNM = (NotificationManager) context.
                    getSystemService(Context.NOTIFICATION_SERVICE);
            RemoteViews largeView = new RemoteViews(context.getPackageName(), getNoticeLayout());
            // Every slot is first cleared of its icon, holder, click target and text. Any slot the
            // item loop leaves alone, such as type 0, therefore shows empty.
            for (int i = 0; i < noticeIconIds.length; ++i) {
                largeView.setImageViewResource(noticeIconIds[i], 0);
            }
            for (int i = 0; i < noticeBackgroundIds.length; ++i) {
                largeView.setImageViewResource(noticeBackgroundIds[i], 0);
            }
            for (int i = 0; i < noticeIconIds.length; ++i) {
                largeView.setOnClickPendingIntent(noticeIconIds[i], null);
            }
            for (int i = 0; i < noticeTextIds.length; ++i) {
                largeView.setTextViewText(noticeTextIds[i], "");
            }
            // The background image is darkened by a black color filter whose alpha comes from the
            // shadow setting.
            largeView.setImageViewUri(R.id.notice_background_iv,
                    Uri.fromFile(new File(App_Application.bgImagePath)));
            largeView.setInt(R.id.notice_background_iv, "setColorFilter", getShadowColor());
            for (int i = 0; i < framelineIds.length; ++i) {
                largeView.setInt(framelineIds[i], "setBackgroundColor",
                        getFramelineColor());
            }
            for (int i = 0; i < noticeTextIds.length; ++i) {
                largeView.setTextColor(noticeTextIds[i], getNoticeTextColor());
            }
            // One holder bitmap is built once and shared by every app and contact slot.
            Bitmap tempHolderBitmap = App_Application.
                    roundBitmap(App_Application.createColorBitmap(App_Application.getHolderColor()),
                            App_Application.getHolderRadius());
            ArrayList<ItemData> itemList = App_Application.loadItems();
            PackageManager pm = context.getPackageManager();
            ContentResolver cr = context.getContentResolver();
            int noticeTextStyle = App_Application.getNoticeTextStyle();
            // The list position i is also the slot index into the id arrays and
            // switchActivityClasses; loadItems supplies twelve items for the twelve ids.
            for (int i = 0; i < itemList.size(); ++i) {
                ItemData item = itemList.get(i);
                switch (item.itemType) {
                    case 1:

                        try {
                            // Any icon, adaptive and vector ones too, is drawn at 80x80.
                            Drawable icon = pm.getApplicationIcon(item.packageName);
                            Bitmap appIcon = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
                            icon.setBounds(0, 0, 80, 80);
                            icon.draw(new Canvas(appIcon));

                            largeView.setImageViewBitmap(noticeIconIds[i], appIcon);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        largeView.setImageViewBitmap(noticeBackgroundIds[i], tempHolderBitmap);

                        SpannableString spanString = new SpannableString(item.appName);
                        spanString.setSpan(new StyleSpan(noticeTextStyle), 0, spanString.length(), 0);
                        largeView.setTextViewText(noticeTextIds[i], spanString);
                        // Each slot's click opens its own switch activity, which passes the slot
                        // number on to Activity_SwitchIntent.
                        PendingIntent pendingAppIntent = PendingIntent.getActivity(context, 0,
                                new Intent(context, switchActivityClasses[i]),
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        largeView.setOnClickPendingIntent(noticeIconIds[i], pendingAppIntent);
                        break;
                    case 2:
                        try {
                            // The contact picture is loaded from its stored URI, scaled to 80x80
                            // and rounded with the same radius as the holder. A load failure
                            // leaves the icon cleared.
                            Bitmap contactPic = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(cr, Uri.parse(item.profilePicUri)),
                                    80, 80, true);
                            contactPic = App_Application.roundBitmap(contactPic, App_Application.getHolderRadius());
                            largeView.setImageViewBitmap(noticeIconIds[i], contactPic);
                        } catch (FileNotFoundException e1) {
                            e1.printStackTrace();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        largeView.setImageViewBitmap(noticeBackgroundIds[i], tempHolderBitmap);

                        SpannableString spanString2 = new SpannableString(item.contactName);
                        spanString2.setSpan(new StyleSpan(noticeTextStyle), 0, spanString2.length(), 0);
                        largeView.setTextViewText(noticeTextIds[i], spanString2);
                        PendingIntent pendingContactIntent = PendingIntent.getActivity(context, 0,
                                new Intent(context, switchActivityClasses[i]),
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        largeView.setOnClickPendingIntent(noticeIconIds[i], pendingContactIntent);
                        break;
                    case 3:
                        // Control slots get only an icon and a click target, with no holder and no
                        // text.
                        largeView.setImageViewResource(noticeIconIds[i], controlIconIds[item.controlId]);
                        PendingIntent pendingControlIntent = PendingIntent.getActivity(context, 0,
                                new Intent(context, switchActivityClasses[i]),
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        largeView.setOnClickPendingIntent(noticeIconIds[i], pendingControlIntent);
                        break;
                    default:
                        break;
                }
            }

            // The collapsed view shows only the background image.
            RemoteViews smallView = new RemoteViews(context.getPackageName(), R.layout.notice_smallview);
            smallView.setImageViewUri(R.id.notice_background_iv,
                    Uri.fromFile(new File(App_Application.bgImagePath)));
            // Being ongoing and not auto-cancelled, the notification cannot be swiped away or
            // removed by a tap. VISIBILITY_SECRET keeps it off the lock screen.
            Notification notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.noti_icon)
                    .setContent(smallView)
                    .setContentTitle(App_Application.resources.
                            getString(R.string.app_name))
                    .setContentText(App_Application.resources.
                            getString(R.string.pulldown_str))
                    .setColor(Color.parseColor("#20293F")).setAutoCancel(false).
                    setOngoing(true).
                    setPriority(App_Application.getNoticePriority()).
                    setVisibility(NotificationCompat.VISIBILITY_SECRET).build();
            // The expanded layout is attached through bigContentView on the built Notification,
            // not through the builder.
            notification.bigContentView = largeView;
            // Reusing the fixed id replaces the previous notification instead of adding another
            // one.
            mNM.notify(127489910, notification);
        }
    }

    public static String getResourceUri(Context context, int id) {
        Resources res = context.getResources();
        StringBuilder sb = new StringBuilder();
        sb.append(ContentResolver.SCHEME_ANDROID_RESOURCE).
                append("://").
                append(res.getResourcePackageName(id)).
                append("/").
                append(res.getResourceTypeName(id)).
                append("/").
                append(res.getResourceEntryName(id));
        return sb.toString();
    }

    /**
     * Returns a new bitmap of the same size whose corners, of radius pixels in both x and y, are
     * transparent. The input bitmap is left unchanged.
     */
    public static Bitmap roundBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The opaque rounded rectangle acts as a mask; only its alpha matters, not its gray color.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        // SRC_IN keeps source pixels only where the mask already has coverage, so the bitmap drawn
        // next shows through just inside the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    protected static final int getOpenAppCount() {
        return prefs.getInt("openApp_count", 0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        toaster = new MessageDisplayer();
        toaster.init(getApplicationContext(), Toast.LENGTH_SHORT);
        secondaryToaster = new MessageDisplayer();
        secondaryToaster.init(getApplicationContext(), Toast.LENGTH_LONG);
        // Preferences, resources and context are assigned first, since the helpers called later in
        // this method read them.
        prefs = getSharedPreferences("QuickTool-spf-setting", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        resources = getResources();
        appContext = this.getApplicationContext();
        // The directory is created before the image paths are used; saveBackgroundImage below
        // writes into it.
        baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/QuickNotification/";
        DirectoryHelper.createDirectory(App_Application.baseDir);
        DirectoryHelper.prepareDirectory(App_Application.baseDir);
        bgImagePath = baseDir + "/bgimage.jpg";
        tempImagePath = baseDir + "/bgimagetemp.jpg";
        CacheInitializer.init(getApplicationContext());
        // CallbackRegistry is initialized before refreshNotification registers its task with it.
        CallbackRegistry.init();
        // On the first run, or whenever the file is missing, the default background index 7 is
        // written.
        File file = new File(App_Application.bgImagePath);
        if (!file.exists()) {
            App_Application.saveBackgroundImage(App_Application.appContext, 7);
        }
        App_Application.refreshNotification(getApplicationContext());
    }

}
