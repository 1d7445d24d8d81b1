/*
 * Click handler that asks for confirmation before clearing the selection: it builds a dialog
 * titled with the cleanSelected_str text plus a question mark, and its yes button is handled by an
 * ItemResetListener.
 */
package com.synera.quicknotification;

import android.support.v7.app.AlertDialog;
import android.view.View;

class CleanConfirmClickListener implements View.OnClickListener {
    final Activity_ItemList activityListContext;
    CleanConfirmClickListener(Activity_ItemList listContext){
        activityListContext = listContext;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder cleanDialogBuilder = new AlertDialog.Builder(activityListContext);
        cleanDialogBuilder.setTitle(App_Application.resources.getString(R.string.cleanSelected_str)+"?")
                .setPositiveButton(App_Application.resources.getString(R.string.yes), new ItemResetListener(this))
                .setNegativeButton(App_Application.resources.getString(R.string.no),null);
        // A null negative listener only dismisses the dialog, so choosing no leaves everything
        // unchanged.
        cleanDialogBuilder.create().show();
    }
}
