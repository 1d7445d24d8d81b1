/*
 * Color-picker listener for live selection changes; its callback does nothing with the selected
 * color.
 */
package com.synera.quicknotification;

class HexChangeListener implements com.flask.colorpicker.OnColorSelectedListener {

    final Activity_Main activity;

    HexChangeListener(Activity_Main main) {

        activity = main;
    }

    @Override
    public void onColorSelected(int selectedColor) {

    }
}
