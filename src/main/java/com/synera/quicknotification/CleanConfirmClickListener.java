package com.synera.quicknotification;

import android.support.v7.a.q;
import android.view.View;

class CleanConfirmClickListener implements View.OnClickListener {
    final Activity_ItemList activityListContext;
    CleanConfirmClickListener(Activity_ItemList listContext){
        activityListContext = listContext;
    }

    @Override
    public void onClick(View v) {
        // A new confirmation dialog is built on every click.
        q cleanDialogBuilder = new q(activityListContext);
        // Only the yes button carries a listener, ItemResetListener. The no button gets null.
        cleanDialogBuilder.a(App_Application.resources.getString(R.string.cleanSelected_str)+"?")
                .a(App_Application.resources.getString(R.string.yes), new ItemResetListener(this))
                .b(App_Application.resources.getString(R.string.no),null);
        cleanDialogBuilder.b().show();
    }
}
