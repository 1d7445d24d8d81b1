/*
 * Click handler that asks Activity_Main to open the frame color picker on any click; the clicked
 * view is ignored.
 */
package com.synera.quicknotification;

import android.view.View;

class MainActionClickListener implements View.OnClickListener{
    final Activity_Main activityMainContext;
    MainActionClickListener(Activity_Main mainContext) {
        activityMainContext = mainContext;
    }

    @Override
    public void onClick(View v) {
        activityMainContext.showFrameColorPicker();
    }
}
