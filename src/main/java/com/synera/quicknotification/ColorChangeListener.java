package com.synera.quicknotification;

class ColorChangeListener implements com.flask.colorpicker.OnColorSelectedListener {

    final Activity_Main activity;

    ColorChangeListener(Activity_Main activity1) {

        activity = activity1;
    }

    /**
     * This callback does nothing with the value it receives.
     */
    @Override
    public void onColorSelected(int i) {

    }
}
