/*
 * Handles a tick on a control row's checkbox. It flips the selected flag of the entry at the same
 * position in ControlListFragment.controlItems, adds or removes the item through Activity_ItemList
 * and App_Application, and then updates the counts.
 */
package com.synera.quicknotification;

import android.view.View;

class ColoredItemCheckClickListener implements View.OnClickListener {
    final ColoredItemListAdapter adapter;
    final int position;
    final ColoredItemViewHolder holder;
    final ItemData item;

    ColoredItemCheckClickListener(ColoredItemListAdapter coloredItemListAdapter, int itemPosition, ColoredItemViewHolder coloredItemViewHolder, ItemData itemData) {
        adapter = coloredItemListAdapter;
        position = itemPosition;
        holder = coloredItemViewHolder;
        item = itemData;
    }

    @Override
    public void onClick(View v) {
        // Unticking always passes, and ticking passes only while Activity_ItemList.hasRoom() is
        // true. position indexes controlItems, so the row order must match that list.
        if (((ItemData) ControlListFragment.controlItems.get(position)).selected || Activity_ItemList.hasRoom()) {
            ((ItemData) ControlListFragment.controlItems.get(position)).selected = !((ItemData) ControlListFragment.controlItems.get(position)).selected;
            if(((ItemData) ControlListFragment.controlItems.get(position)).selected) Activity_ItemList.addItem(item);
            else {
                App_Application.removeItem(item);
                Activity_ItemList.loadItems();
            }
            Activity_ItemList.updateCounts();
        } else {
            App_Application.toaster.show(
                    App_Application.resources.getString(R.string.overTick_str));
            // The click has already toggled the checkbox, so a refused tick is undone here.
            holder.checkBox.setChecked(false);
        }

    }
}
