package com.synera.quicknotification;

import android.view.View;

class MainThirdActionClickListener implements View.OnClickListener{
    final Activity_Main activityMainContext;
    MainThirdActionClickListener(Activity_Main mainContext) {
        activityMainContext = mainContext;
    }

    @Override
    public void onClick(View v) {
        // Any click on this view opens the holder color picker.
        activityMainContext.showHolderColorPicker();
    }
}
