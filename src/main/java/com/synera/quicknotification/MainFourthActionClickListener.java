/*
 * Click handler that asks Activity_Main to show its about dialog on any click; the clicked view is
 * not read.
 */
package com.synera.quicknotification;

import android.view.View;

class MainFourthActionClickListener implements View.OnClickListener{
    final Activity_Main activityMainContext;
    MainFourthActionClickListener(Activity_Main mainContext) {
        activityMainContext = mainContext;
    }

    @Override
    public void onClick(View v) {
        activityMainContext.showAboutDialog();
    }
}
