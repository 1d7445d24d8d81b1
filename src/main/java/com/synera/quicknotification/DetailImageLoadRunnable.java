package com.synera.quicknotification;

import com.synera.quicknotification.util.CacheInitializer;

class DetailImageLoadRunnable implements Runnable {
    final DetailImageLoadTask task;

    DetailImageLoadRunnable(DetailImageLoadTask detailImageLoadTask) {
        task = detailImageLoadTask;
    }

    @Override
    public void run() {
        // Chains tool_ivbg twice and the row's icon view into ImageLoader.
        // No contact picture is involved.
        CacheInitializer.ImageLoader
                .load(R.drawable.tool_ivbg)
                .placeholder(R.drawable.tool_ivbg)
                .into(task.holder.icon);
    }
}
