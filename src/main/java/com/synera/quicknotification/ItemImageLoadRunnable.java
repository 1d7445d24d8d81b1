package com.synera.quicknotification;

import com.synera.quicknotification.util.CacheInitializer;

class ItemImageLoadRunnable implements Runnable {
    final ItemImageLoadTask task;

    ItemImageLoadRunnable(ItemImageLoadTask itemImageLoadTask) {
        task = itemImageLoadTask;
    }

    @Override
    public void run() {
        // Chains the item's appIconUri, tool_ivbg and the row's icon view
        // into ImageLoader.
        CacheInitializer.ImageLoader
                .load(task.item.appIconUri)
                .placeholder(R.drawable.tool_ivbg)
                .into(task.holder.icon);
    }
}
