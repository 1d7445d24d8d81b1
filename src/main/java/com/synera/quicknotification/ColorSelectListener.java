/*
 * Handles the confirm click of the notice-text color picker. It stores the chosen color, refreshes
 * the main screen's color display and item rows, then rebuilds the notification.
 */
package com.synera.quicknotification;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

class ColorSelectListener implements ColorPickerClickListener {

    final Activity_Main activity;

    ColorSelectListener(Activity_Main main) {

        activity = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

        App_Application.setNoticeTextColor(selectedColor);

        // Refresh view
        activity.refreshNoticeTextColor();
        Activity_Main.reloadItems();

        // update notification
        App_Application.refreshNotification(App_Application.appContext);
    }
}
