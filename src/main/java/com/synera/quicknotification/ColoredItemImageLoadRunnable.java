/*
 * Loads a control's icon into its list row: the icon resource is looked up in
 * App_Application.controlIconIds by the item's controlId and handed to ImageLoader, with tool_ivbg
 * as the placeholder.
 */
package com.synera.quicknotification;

import com.synera.quicknotification.util.CacheInitializer;

class ColoredItemImageLoadRunnable implements Runnable {
    final ColoredItemImageLoadTask task;

    ColoredItemImageLoadRunnable(ColoredItemImageLoadTask coloredItemImageLoadTask) {
        task = coloredItemImageLoadTask;
    }

    @Override
    public void run() {
        // controlId must be a valid index into App_Application.controlIconIds, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        CacheInitializer.ImageLoader
                .load(App_Application.controlIconIds[task.item.controlId])
                .placeholder(R.drawable.tool_ivbg)
                .into(task.holder.icon);
    }
}
