package com.synera.quicknotification;

import com.synera.quicknotification.util.CacheInitializer;

class DetailItemImageLoadRunnable implements Runnable {
    final DetailItemImageLoadTask task;

    DetailItemImageLoadRunnable(DetailItemImageLoadTask detailItemImageLoadTask) {
        task = detailItemImageLoadTask;
    }

    @Override
    public void run() {
        // Chains the item's non-empty profilePicUri, tool_ivbg and the
        // row's icon view into ImageLoader.
        CacheInitializer.ImageLoader
                .load(task.item.profilePicUri)
                .placeholder(R.drawable.tool_ivbg)
                .into(task.holder.icon);
    }
}
