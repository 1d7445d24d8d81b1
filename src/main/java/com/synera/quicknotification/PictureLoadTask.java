/*
 * Carries the adapter, row position and holder from PictureListAdapter.getView, and posts a
 * PictureLoadRunnable through CallbackRegistry.runOnUiThread, where the item at that position is
 * resolved.
 */
package com.synera.quicknotification;

import com.synera.quicknotification.util.CallbackRegistry;

class PictureLoadTask implements Runnable {
    final PictureListAdapter adapter;
    final int position;
    final PictureViewHolder holder;

    PictureLoadTask(PictureListAdapter pictureListAdapter, int itemPosition, PictureViewHolder pictureViewHolder) {
        adapter = pictureListAdapter;
        position = itemPosition;
        holder = pictureViewHolder;
    }

    @Override
    public void run() {
        CallbackRegistry.runOnUiThread(new PictureLoadRunnable(this));
    }
}
