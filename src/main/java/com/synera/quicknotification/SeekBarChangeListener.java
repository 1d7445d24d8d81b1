/*
 * Drives the shadow setting from a seek bar: each progress step stores the index and redraws the
 * in-app shadow preview.
 */
package com.synera.quicknotification;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener  {

    final Activity_Main activityMain;
    SeekBarChangeListener (Activity_Main mainContext) {
        activityMain = mainContext;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The notification is refreshed only once the touch ends, not on each step.
        App_Application.setShadowIndex(seekBar.getProgress());
        activityMain.refreshShadow();
        App_Application.refreshNotification(App_Application.appContext);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        App_Application.setShadowIndex(seekBar.getProgress());
        activityMain.refreshShadow();
    }
}
