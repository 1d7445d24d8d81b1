package com.synera.quicknotification;

import com.synera.quicknotification.util.CacheInitializer;

class ColoredItemImageLoadRunnable implements Runnable {
    final ColoredItemImageLoadTask task;

    ColoredItemImageLoadRunnable(ColoredItemImageLoadTask coloredItemImageLoadTask) {
        task = coloredItemImageLoadTask;
    }

    @Override
    public void run() {
        // controlId must be a valid index into App_Application.controlIcons, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        CacheInitializer.ImageLoader
                .a(task.adapter.context)
                .a(App_Application.controlIcons[task.item.controlId])
                .a(R.drawable.tool_ivbg)
                .a(task.holder.icon);
    }
}
