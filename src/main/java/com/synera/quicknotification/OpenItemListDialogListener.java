/*
 * Dialog choice handler that opens Activity_ItemList when the first entry is chosen.
 */
package com.synera.quicknotification;

import android.content.DialogInterface;
import android.content.Intent;

class OpenItemListDialogListener implements DialogInterface.OnClickListener {
    final Activity_Main activityMainContext;

    OpenItemListDialogListener(Activity_Main mainContext) {
        activityMainContext = mainContext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only index 0 acts; any other button or list index falls through and does nothing here.
        switch (which) {
            case 0:
                Intent intent = new Intent(activityMainContext.getApplicationContext(), Activity_ItemList.class);
                activityMainContext.startActivity(intent);
                break;
        }
    }
}
