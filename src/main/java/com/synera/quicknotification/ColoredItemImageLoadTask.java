/*
 * Runnable that the colored-item adapter submits through CallbackRegistry.runInBackground. Its
 * only job is to pass a ColoredItemImageLoadRunnable, which reads this task's item and holder, to
 * CallbackRegistry.runOnUiThread.
 */
package com.synera.quicknotification;

import com.synera.quicknotification.util.CallbackRegistry;

class ColoredItemImageLoadTask implements Runnable {
    final ColoredItemListAdapter adapter;
    final ItemData item;
    final ColoredItemViewHolder holder;

    ColoredItemImageLoadTask(ColoredItemListAdapter coloredItemListAdapter, ItemData itemData, ColoredItemViewHolder coloredItemViewHolder) {
        adapter = coloredItemListAdapter;
        item = itemData;
        holder = coloredItemViewHolder;
    }

    @Override
    public void run() {
        CallbackRegistry.runOnUiThread(new ColoredItemImageLoadRunnable(this));
    }
}
