/*
 * View click listener that opens the store through the main activity on every click.
 */
package com.synera.quicknotification;

import android.view.View;

class MainButtonListener implements View.OnClickListener {

    final Activity_Main activity;

    MainButtonListener(Activity_Main activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.openStore();
    }
}
