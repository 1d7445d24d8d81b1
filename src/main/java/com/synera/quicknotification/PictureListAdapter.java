/*
 * Adapter for a list of pictures. It copies the items and reuses an ImageView holder per row. On
 * every bind it starts a PictureLoadTask with the row position, and PictureLoadRunnable later
 * reads this adapter's context and items.
 */
package com.synera.quicknotification;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.synera.quicknotification.util.CallbackRegistry;

import java.util.ArrayList;

public class PictureListAdapter extends ArrayAdapter{
    Context context;
    /**
     * Package-visible because PictureLoadRunnable reads it by position; no method here changes it
     * after construction.
     */
    ArrayList items;
    private Activity activity;
    private int layoutResId;

    public PictureListAdapter(Context context, int layoutResourceId, ArrayList myItems, Activity activityContext) {
        super(context, layoutResourceId, myItems);
        this.context = context;
        activity = activityContext;
        layoutResId = layoutResourceId;

        items = new ArrayList();
        items.clear();
        items.addAll(myItems);
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        PictureViewHolder holder;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResId, parent, false);
            holder = new PictureViewHolder();

            holder.picture = (ImageView) row.findViewById(R.id.list_item_pic_iv);

            row.setTag(holder);
        } else holder = (PictureViewHolder) row.getTag();

        // Only the position is passed, so the item is looked up in items when PictureLoadRunnable
        // runs.
        CallbackRegistry.runInBackground(new PictureLoadTask(this, position, holder));
        return row;
    }
}
