/*
 * Color-picker listener for live selection changes; its callback does nothing with the selected
 * color.
 */
package com.synera.quicknotification;

class SizeChangeListener implements com.flask.colorpicker.OnColorSelectedListener {

    final Activity_Main activity;

    SizeChangeListener(Activity_Main main) {

        activity = main;
    }

    @Override
    public void onColorSelected(int selectedColor) {

    }
}
