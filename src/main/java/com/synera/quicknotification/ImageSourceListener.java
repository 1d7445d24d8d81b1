package com.synera.quicknotification;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

// Dialog click listener
class ImageSourceListener implements DialogInterface.OnClickListener {

    final Activity_Main activity;

    ImageSourceListener(Activity_Main activity1) {

        this.activity = activity1;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index follows the dialog's list order: 0 gallery, 1 camera, 2 examples. Other values
        // do nothing.
        switch (i) {

            case 0: // gallery

                Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // The pick result comes back with request code 20.
                activity.startActivityForResult(galleryIntent, 20);
                break;

            case 1: // camera

                Intent i2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File img = new File(App_Application.tempImagePath);
                Uri tmpImg = Uri.fromFile(img);

                // The camera writes the full image to tempImagePath. The result comes back with
                // request code 1880.
                i2.putExtra(MediaStore.EXTRA_OUTPUT, tmpImg);
                activity.startActivityForResult(i2, 1880);
                break;

            case 2: // examples

                activity.showExampleGallery();
                break;
        }

    }
}
