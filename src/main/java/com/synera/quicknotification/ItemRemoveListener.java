/*
 * Click listener that reads the notice size from the clicked view's Integer tag and stores it. It
 * then refreshes the size selection, reloads the item rows and refreshes the notification.
 */
package com.synera.quicknotification;

import android.view.View;

class ItemRemoveListener implements View.OnClickListener {

    final Activity_Main activity;

    ItemRemoveListener(Activity_Main activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {


        App_Application.setNoticeSize(((Integer) view.getTag()).intValue());

        // Refresh view
        activity.refreshNoticeSizeSelection();
        Activity_Main.reloadItems();

        // update notification
        App_Application.refreshNotification(App_Application.appContext);
    }

}
