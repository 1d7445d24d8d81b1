/*
 * Saves the start view's measured width and a derived height as the preview size in preferences,
 * then launches the main activity.
 */
package com.synera.quicknotification;

import android.view.ViewTreeObserver;

class PreviewSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Activity_Start activity;
    PreviewSizeListener(Activity_Start start_activity) {
        activity = start_activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so that later layout passes don't rerun the save and
        // launch.
        activity.startView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int spaceW = activity.startView.getWidth();
        App_Application.prefsEditor.putInt("preview_width", spaceW);
        // Height is the width times 23/34 in integer math: a width of 1080 gives 24840 / 34 = 730.
        App_Application.prefsEditor.putInt("preview_height", spaceW * 23 / 34);
        App_Application.prefsEditor.apply();

        activity.launchMainActivity();
    }
}
