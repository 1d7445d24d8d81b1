/*
 * Dialog button listener that ignores which button was pressed and opens the store through the
 * main activity.
 */
package com.synera.quicknotification;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final Activity_Main activity;

    ConfirmClickListener(Activity_Main main) {
        this.activity = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.openStore();
    }
}
