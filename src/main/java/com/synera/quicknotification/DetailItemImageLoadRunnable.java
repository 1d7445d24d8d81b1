package com.synera.quicknotification;

import com.synera.quicknotification.util.CacheInitializer;

class DetailItemImageLoadRunnable implements Runnable {
    final DetailItemImageLoadTask task;

    DetailItemImageLoadRunnable(DetailItemImageLoadTask detailItemImageLoadTask) {
        task = detailItemImageLoadTask;
    }

    @Override
    public void run() {
        // Chains the adapter's context, the item's non-empty profilePicUri, tool_ivbg and the
        // row's icon view into ImageLoader.
        CacheInitializer.ImageLoader
                .a(task.adapter.context)
                .a(task.item.profilePicUri)
                .a(R.drawable.tool_ivbg)
                .a(task.holder.icon);
    }
}
