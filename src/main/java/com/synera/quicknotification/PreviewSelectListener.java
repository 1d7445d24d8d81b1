/*
 * Applies an example background chosen from the dialog list. It closes the dialog, saves the image
 * at the clicked position as the background, reloads the preview from the saved file and rebuilds
 * the notification.
 */
package com.synera.quicknotification;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.synera.quicknotification.util.CacheInitializer;

import java.io.File;

class PreviewSelectListener implements AdapterView.OnItemClickListener {

    final Activity_Main activity;
    final AlertDialog dialog;

    PreviewSelectListener(Activity_Main main, AlertDialog dia) {

        activity = main;
        dialog = dia;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // dismiss the dialog
        dialog.dismiss();

        // save bg image and refresh
        App_Application.saveBackgroundImage(App_Application.appContext, position);

        // Memory and network caching are both turned off because every background is saved to the
        // same file path, and a cached copy would show the previous image. centerCrop with a 480
        // by 360 resize fills the preview at 4:3 and trims any overflow.
        CacheInitializer.ImageLoader.load(Uri.fromFile(new File(App_Application.bgImagePath)).toString()).centerCrop().resize(480, 360)
                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                .into(activity.previewBgView);

        // update notification
        App_Application.cancelNotification(App_Application.appContext);
        // The notification is cancelled first, then refreshed so the new background
        // applies.
        App_Application.refreshNotification(activity.getApplicationContext());
    }
}
