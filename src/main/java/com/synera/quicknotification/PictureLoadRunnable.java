package com.synera.quicknotification;

import android.net.Uri;

import com.synera.quicknotification.util.CacheInitializer;

class PictureLoadRunnable implements Runnable {
    final PictureLoadTask task;

    PictureLoadRunnable(PictureLoadTask pictureLoadTask) {
        task = pictureLoadTask;
    }

    @Override
    public void run() {
        CacheInitializer.ImageLoader
                .a(task.adapter.context)
                .a(Uri.parse("android.resource://" + task.adapter.context.getPackageName() + "/" + task.adapter.items.get(task.position)))
                .a(R.drawable.tool_ivbg)
                .b()
                .a(480, 360)
                .a(task.holder.picture);
    }
}
