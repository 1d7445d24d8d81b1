/*
 * Background task for contact rows without a profile picture. It holds only the adapter and
 * holder, and posts a DetailImageLoadRunnable through CallbackRegistry.runOnUiThread.
 */
package com.synera.quicknotification;

import com.synera.quicknotification.util.CallbackRegistry;

class DetailImageLoadTask implements Runnable{
    final DetailItemListAdapter adapter;
    final DetailItemViewHolder holder;

    DetailImageLoadTask(DetailItemListAdapter itemListAdapter, DetailItemViewHolder itemViewHolder) {
        adapter = itemListAdapter;
        holder = itemViewHolder;
    }

    @Override
    public void run() {
        CallbackRegistry.runOnUiThread(new DetailImageLoadRunnable(this));
    }
}
