package com.synera.quicknotification;

import android.content.DialogInterface;
import android.util.Log;

import com.flask.colorpicker.builder.ColorPickerClickListener;

class HexSelectListener implements ColorPickerClickListener {

    final Activity_Main activity;

    HexSelectListener(Activity_Main main) {

        activity = main;
    }

    /**
     * selectedColor is the picked color. It is logged in hex and stored as the frame line color, and the view
     * is refreshed before the notification is.
     */
    @Override
    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

        Log.v("Select_hex", Integer.toHexString(selectedColor));

        App_Application.setFramelineColor(selectedColor);

        // Refresh view
        activity.refreshFrameColor();

        // update notification
        App_Application.refreshNotification(App_Application.appContext);
    }
}
