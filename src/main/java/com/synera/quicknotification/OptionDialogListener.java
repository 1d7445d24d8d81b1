/*
 * Handles the options dialog for one preview cell: entry 0 opens Activity_ItemList, and entry 1
 * removes that cell's item and updates both the preview and the notification.
 */
package com.synera.quicknotification;

import android.content.DialogInterface;
import android.content.Intent;

class OptionDialogListener implements DialogInterface.OnClickListener {
    final Activity_Main activityMainContext;
    /**
     * An index into Activity_Main.noticeItems, fixed when the dialog was built; it must still be
     * valid when entry 1 is chosen.
     */
    final int notificationPosition;

    OptionDialogListener(Activity_Main mainContext, int position) {
        activityMainContext = mainContext;
        notificationPosition = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any index other than 0 or 1 is ignored.
        switch (which) {
            case 0:
                Intent intent = new Intent(activityMainContext.getApplicationContext(), Activity_ItemList.class);
                activityMainContext.startActivity(intent);
                break;
            case 1:
                // Removal comes first, then noticeItems is reloaded, then the
                // notification is refreshed once the list has changed.
                App_Application.removeItem(Activity_Main.noticeItems.get(notificationPosition));
                Activity_Main.reloadItems();
                App_Application.refreshNotification(App_Application.appContext);
                break;
        }
    }
}
