/*
 * Handles a tick on an app row's checkbox. The selected flag of the entry at the same position in
 * AppListFragment.selectedApps is flipped, the item is added or removed, and the counts are
 * updated.
 */
package com.synera.quicknotification;

import android.view.View;

class ItemCheckClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final int position;
    final ItemViewHolder holder;
    final ItemData item;

    ItemCheckClickListener(ItemListAdapter itemListAdapter, int itemPosition, ItemViewHolder itemViewHolder, ItemData itemData) {
        adapter = itemListAdapter;
        position = itemPosition;
        holder = itemViewHolder;
        item = itemData;
    }

    @Override
    public void onClick(View v) {
        // Unticking always passes, and ticking passes only while Activity_ItemList.hasRoom() is
        // true; otherwise the overTick_str toast is shown.
        if (((ItemData) AppListFragment.selectedApps.get(position)).selected || Activity_ItemList.hasRoom()) {
            ((ItemData) AppListFragment.selectedApps.get(position)).selected = !((ItemData) AppListFragment.selectedApps.get(position)).selected;
            if (((ItemData) AppListFragment.selectedApps.get(position)).selected)
                Activity_ItemList.addItem(item);
            else {
                App_Application.removeItem(item);
                Activity_ItemList.loadItems();
            }
            Activity_ItemList.updateCounts();
        } else {
            App_Application.toaster.show(
                    App_Application.resources.getString(R.string.overTick_str));
            // The click has already toggled the checkbox, so the refused tick is undone here.
            holder.checkBox.setChecked(false);
        }
    }
}
