/*
 * Acts on the choice made in the image-source dialog: index 0 opens the gallery picker, 1 the
 * camera and 2 the example gallery. Request codes 20 and 1880 let the activity's result handler
 * tell which source returned.
 */
package com.synera.quicknotification;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

// Dialog click listener
class ImageSourceListener implements DialogInterface.OnClickListener {

    final Activity_Main activity;

    ImageSourceListener(Activity_Main main) {

        this.activity = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index matches no case and does nothing.
        switch (which) {

            case 0: // gallery

                Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                activity.startActivityForResult(galleryIntent, 20);
                break;

            case 1: // camera

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The camera writes its full-size photo to the file at tempImagePath, passed as
                // EXTRA_OUTPUT, instead of returning it in the result intent.
                File img = new File(App_Application.tempImagePath);
                Uri tmpImg = Uri.fromFile(img);

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tmpImg);
                activity.startActivityForResult(cameraIntent, 1880);
                break;

            case 2: // examples

                activity.showExampleGallery();
                break;
        }

    }
}
