/*
 * Click handler that opens Activity_Main's notification text color picker on any click; the
 * clicked view is not read.
 */
package com.synera.quicknotification;

import android.view.View;

class MainSecondActionClickListener implements View.OnClickListener{
    final Activity_Main activityMainContext;
    MainSecondActionClickListener(Activity_Main mainContext) {
        activityMainContext = mainContext;
    }

    @Override
    public void onClick(View v) {
        activityMainContext.showNoticeTextColorPicker();

    }
}
