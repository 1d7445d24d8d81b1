/*
 * List adapter for control items. It keeps its own copy of the list and binds each row's name,
 * icon and checkbox through a cached ColoredItemViewHolder, starting a background image task on
 * each bind. Checkbox clicks go to ColoredItemCheckClickListener, which works on
 * ControlListFragment.controlItems by the same position.
 */
package com.synera.quicknotification;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.synera.quicknotification.util.CallbackRegistry;

import java.util.ArrayList;

public class ColoredItemListAdapter extends ArrayAdapter{
    Context context;
    private ArrayList items;
    private Activity activity;
    private int layoutResId;

    public ColoredItemListAdapter(Context context, int layoutResourceId, ArrayList myItems, Activity activityContext) {
        super(context, layoutResourceId, myItems);
        this.context = context;
        activity = activityContext;
        layoutResId = layoutResourceId;

        // getCount and getView read this private copy, not the list given to super, so later
        // changes to myItems show only after updateItems.
        items = new ArrayList();
        items.clear();
        items.addAll(myItems);
    }

    /**
     * Replaces the whole copy with updatedItems and notifies the view; an empty list leaves zero
     * rows.
     */
    public void updateItems (ArrayList updatedItems) {
        items.clear();
        items.addAll(updatedItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ColoredItemViewHolder holder;

        // Only a fresh row is inflated and given a holder stored as its tag; a recycled
        // convertView reuses its tag.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResId, parent, false);
            holder = new ColoredItemViewHolder();

            holder.icon = (ImageView) row.findViewById(R.id.list_item_icon);
            holder.name = (TextView) row.findViewById(R.id.list_item_name);
            holder.checkBox = (CheckBox) row.findViewById(R.id.list_item_checkbox);

            row.setTag(holder);
        } else holder = (ColoredItemViewHolder) row.getTag();

        final ItemData itemData = (ItemData)items.get(position);
        holder.name.setText(itemData.controlName);
        holder.icon.setBackgroundColor(Color.parseColor("#00695C"));
        CallbackRegistry.runInBackground(new ColoredItemImageLoadTask(this, itemData, holder));

        if (itemData.selected) holder.checkBox.setChecked(true);
        else holder.checkBox.setChecked(false);
        // A new listener is attached on every bind because a recycled row now shows a different
        // position and item.
        holder.checkBox.setOnClickListener(new ColoredItemCheckClickListener(this, position, holder, itemData));
        return row;
    }
}
