/*
 * Click handler that opens Activity_Main's image source dialog on any click, ignoring which view
 * was clicked.
 */
package com.synera.quicknotification;

import android.view.View;

class MainButtonClickListener implements View.OnClickListener {
    final Activity_Main mainContext;
    MainButtonClickListener(Activity_Main mContext) {
        mainContext = mContext;
    }

    @Override
    public void onClick(View view) {
        mainContext.showImageSourceDialog();
    }
}
