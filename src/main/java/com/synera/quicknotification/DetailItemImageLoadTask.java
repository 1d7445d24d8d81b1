/*
 * Background task for contact rows that have a profile picture. It carries the item and holder,
 * and posts a DetailItemImageLoadRunnable, which loads item.profilePicUri, through
 * CallbackRegistry.runOnUiThread.
 */
package com.synera.quicknotification;

import com.synera.quicknotification.util.CallbackRegistry;

class DetailItemImageLoadTask implements Runnable {
    final DetailItemListAdapter adapter;
    final DetailItemViewHolder holder;
    final ItemData item;

    DetailItemImageLoadTask(DetailItemListAdapter itemListAdapter, ItemData itemData, DetailItemViewHolder itemViewHolder) {
        adapter = itemListAdapter;
        item = itemData;
        holder = itemViewHolder;
    }

    @Override
    public void run() {
        CallbackRegistry.runOnUiThread(new DetailItemImageLoadRunnable(this));
    }
}
