/*
 * List adapter for picked item rows, drawn according to each item's type. App icons load through
 * the shared image loader, contact photos are decoded and rounded here, and control icons are
 * looked up by controlId. Every row is sized from the preview height. Text color and style are
 * read from App_Application each time a row is bound, so a reload picks up changed settings.
 * setItems replaces the adapter's copy of the rows, rebuilds the placeholder and redraws.
 */
package com.synera.quicknotification;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synera.quicknotification.util.CacheInitializer;

import java.io.IOException;
import java.util.ArrayList;

// Item list adapter
public class ItemAdapter extends ArrayAdapter {

    private Context context;
    private int layoutResId;
    private Activity activity;
    /**
     * Private copy of the rows, read by getCount and getView. Later changes to the caller's list
     * show only after setItems.
     */
    private ArrayList items;
    /**
     * Rounded square in the holder color, drawn behind app and contact images. It is built from
     * settings at construction and on every setItems call.
     */
    private Bitmap placeholderBitmap;

    public ItemAdapter(Context context, int layoutResourceId, ArrayList list, Activity activity) {

        super(context, layoutResourceId, list);

        this.context        = context;
        this.activity       = activity;
        this.layoutResId = layoutResourceId;

        // init items
        items               = new ArrayList();
        items.clear();
        items.addAll(list);

        // load placeholders
        loadPlaceholders();
    }

    private void loadPlaceholders() {

        // load default placeholder as bitmap
        placeholderBitmap = App_Application.createColorBitmap(App_Application.getHolderColor());
        placeholderBitmap = App_Application.roundBitmap(placeholderBitmap, App_Application.getHolderRadius());
    }

    /**
     * Rebuilding the placeholder here lets holder color or radius changes made since construction
     * show on the next redraw.
     */
    public void setItems(ArrayList list) {

        items.clear();
        items.addAll(list);

        // load placeholders
        loadPlaceholders();

        // update
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ItemViewHolder2 holder;

        // A new row is inflated, and its views cached in an ItemViewHolder2 tag, only when the
        // list offers no recycled view.
        if (row == null) {

            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(layoutResId, null);

            holder = new ItemViewHolder2();

            // root layout
            holder.rootLayout = (LinearLayout)row.findViewById(R.id.item_root_ll);
            // Each row is a third of the preview height; for example, a 300-pixel preview gives
            // 100-pixel rows.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                                                                       (App_Application.getPreviewHeight() / 3));
            holder.rootLayout.setLayoutParams(lp);

            // views
            holder.titleView = (TextView)row.findViewById(R.id.item_title);
            holder.holderView = (ImageView)row.findViewById(R.id.item_holder);
            holder.imageView = (ImageView)row.findViewById(R.id.item_img);

            row.setTag(holder);
        }
        else {
            holder = (ItemViewHolder2)row.getTag();
        }

        // get item
        ItemData data = (ItemData)items.get(position);

        // flush old images
        holder.imageView.setImageResource(0);
        // Both images are cleared because a control row sets no holder image and would otherwise
        // keep a recycled row's placeholder.
        holder.holderView.setImageResource(0);

        // update texts
        holder.titleView.setText("");

        // Set the notice text color
        holder.titleView.setTextColor(App_Application.getNoticeTextColor());

        // get typeface to set
        int style = App_Application.getNoticeTextStyle();

        // set images
        SpannableString spanString;

        // itemType picks the drawing: 1 app, 2 contact, 3 control. Any other value leaves the row
        // with empty images and an empty title.
        switch(data.itemType) {

            case 1: // app item

                // icon size
                int icon = 80;

                // load bitmap icon
                CacheInitializer.ImageLoader.load(data.appIconUri).resize(icon, icon).into(holder.imageView);

                // set placeholder
                holder.holderView.setImageBitmap(placeholderBitmap);

                // set text
                spanString = new SpannableString(data.appName);
                // The style from getNoticeTextStyle spans the whole name, from index 0 to its
                // length.
                spanString.setSpan(new StyleSpan(style), 0, spanString.length(), 0);

                holder.titleView.setText(spanString);

                break;

            case 2: // contact item

                // The photo is decoded from its URI, scaled to 80 by 80 pixels and rounded with
                // the holder radius. If reading fails, the stack trace is printed and the row
                // shows only the placeholder.
                try {
                    Bitmap bitmap;

                    // load bitmap icon
                    bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(data.profilePicUri));
                    bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);

                    // round the bitmap
                    bitmap = App_Application.roundBitmap(bitmap, App_Application.getHolderRadius());

                    // set bitmap
                    holder.imageView.setImageBitmap(bitmap);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }

                // set placeholder
                holder.holderView.setImageBitmap(placeholderBitmap);

                // set text
                spanString = new SpannableString(data.contactName);
                spanString.setSpan(new StyleSpan(style), 0, spanString.length(), 0);

                holder.titleView.setText(spanString);

                break;

            // controlId is used as an index into controlIconIds.
            case 3: // control item

                // load bitmap icon
                CacheInitializer.ImageLoader.load(App_Application.controlIconIds[data.controlId]).into(holder.imageView);

                // Control rows set no holder image and keep the empty title set above.
                break;
        }

        return row;
    }
}
