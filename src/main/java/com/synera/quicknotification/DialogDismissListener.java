/*
 * View click listener that closes the AlertDialog it was built with; the activity reference is
 * stored but never used.
 */
package com.synera.quicknotification;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final Activity_Main activity;
    final AlertDialog dialog;

    DialogDismissListener(Activity_Main a, AlertDialog dia) {
        this.activity = a;
        this.dialog = dia;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();
    }
}
