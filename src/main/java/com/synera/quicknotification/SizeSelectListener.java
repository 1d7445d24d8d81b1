package com.synera.quicknotification;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

class SizeSelectListener implements ColorPickerClickListener {

    final Activity_Main activity;

    SizeSelectListener(Activity_Main main) {

        activity = main;
    }

    /**
     * i is the picked color, stored as the holder color. Rows are then reloaded and the
     * notification updated.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i, Integer[] ainteger) {

        int color = i;

        App_Application.setHolderColor(color);

        // Refresh view
        activity.refreshHolderColor();
        Activity_Main.reloadItems();

        // update notification
        App_Application.registerCallbacks(App_Application.appContext);
    }
}
