package com.synera.quicknotification;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

class SizeSelectListener implements ColorPickerClickListener {

    final Activity_Main activity;

    SizeSelectListener(Activity_Main main) {

        activity = main;
    }

    /**
     * selectedColor is the picked color, stored as the holder color. Rows are then reloaded and the
     * notification updated.
     */
    @Override
    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

        App_Application.setHolderColor(selectedColor);

        // Refresh view
        activity.refreshHolderColor();
        Activity_Main.reloadItems();

        // update notification
        App_Application.refreshNotification(App_Application.appContext);
    }
}
