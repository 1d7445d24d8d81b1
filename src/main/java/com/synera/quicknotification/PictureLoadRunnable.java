/*
 * Loads one picture into a row. The adapter's item at the task's position is appended to an
 * android.resource URI for this package, and the image is then centre-cropped to 480 by 360 with
 * tool_ivbg as the placeholder.
 */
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
                .load(Uri.parse("android.resource://" + task.adapter.context.getPackageName() + "/" + task.adapter.items.get(task.position)))
                .placeholder(R.drawable.tool_ivbg)
                .centerCrop()
                .resize(480, 360)
                .into(task.holder.picture);
    }
}
