/*
 * Dialog button listener whose click does nothing; the stored activity is never read.
 */
package com.synera.quicknotification;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

    final Activity_Main activity;

    NoOpClickListener(Activity_Main main) {
        this.activity = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
