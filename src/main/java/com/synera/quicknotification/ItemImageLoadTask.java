/*
 * Background task for app rows. It carries the item and holder, and posts an
 * ItemImageLoadRunnable, which loads item.appIconUri, through CallbackRegistry.runOnUiThread.
 */
package com.synera.quicknotification;

import com.synera.quicknotification.util.CallbackRegistry;

class ItemImageLoadTask implements Runnable {
    final ItemListAdapter adapter;
    final ItemData item;
    final ItemViewHolder holder;

    ItemImageLoadTask(ItemListAdapter itemListAdapter, ItemData itemData, ItemViewHolder itemViewHolder) {
        adapter = itemListAdapter;
        item = itemData;
        holder = itemViewHolder;
    }

    @Override
    public void run() {
        CallbackRegistry.runOnUiThread(new ItemImageLoadRunnable(this));
    }
}
