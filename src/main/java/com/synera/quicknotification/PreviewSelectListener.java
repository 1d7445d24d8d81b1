package com.synera.quicknotification;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.synera.quicknotification.image.ImageLoader;

import java.io.File;

class PreviewSelectListener implements AdapterView.OnItemClickListener {

    final Activity_Main activity;
    final AlertDialog dialog;

    PreviewSelectListener(Activity_Main main, AlertDialog dia) {

        activity = main;
        dialog = dia;
    }

    /**
     * The dialog is dismissed before the chosen image is saved to bgImagePath.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {

        // dismiss the dialog
        dialog.dismiss();

        // save bg image and refresh
        App_Application.saveBackgroundImage(App_Application.appContext, position);

        // The saved file is loaded into the preview at 480x360.
        ImageLoader.loader.a(Uri.fromFile(new File(App_Application.bgImagePath)).toString()).b().a(480, 360)
                .a(com.c.a.af.NO_CACHE, new com.c.a.af[0]).a(com.c.a.ag.NO_CACHE, new com.c.a.ag[0])
                .a(activity.previewBgView);

        // update notification
        App_Application.cancelNotification(App_Application.appContext);
        // The notification is cancelled first, then callbacks are registered again so the new
        // background applies.
        App_Application.registerCallbacks(activity.getApplicationContext());
    }
}
