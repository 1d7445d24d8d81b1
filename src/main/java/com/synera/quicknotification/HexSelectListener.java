package com.synera.quicknotification;

import android.content.DialogInterface;
import android.util.Log;

import com.flask.colorpicker.builder.ColorPickerClickListener;

class HexSelectListener implements ColorPickerClickListener {

    final Activity_Main activity;

    HexSelectListener(Activity_Main activity1) {

        activity = activity1;
    }

    /**
     * i is the picked color. It is logged in hex and stored as the frame line color, and the view
     * is refreshed before callbacks are registered again.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i, Integer[] ainteger) {

        Log.v("Select_hex", ""+Integer.toHexString(i)+"");

        App_Application.setFramelineColor(i);

        // Refresh view
        activity.refreshFrameColor();

        // update notification
        App_Application.registerCallbacks(App_Application.appContext);
    }
}
