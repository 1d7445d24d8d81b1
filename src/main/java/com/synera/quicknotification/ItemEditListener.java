/*
 * Click listener that takes the notice position from the clicked view's Integer tag and stores it.
 * It then refreshes the position selection and the item rows, and finally the notification.
 */
package com.synera.quicknotification;

import android.view.View;

class ItemEditListener implements View.OnClickListener {

    final Activity_Main activity;

    ItemEditListener(Activity_Main main) {

        activity = main;
    }

    @Override
    public void onClick(View view) {

        App_Application.setNoticePosition(((Integer) view.getTag()).intValue());

        // Refresh view
        activity.refreshNoticePositionSelection();
        Activity_Main.reloadItems();

        // update notification
        App_Application.refreshNotification(App_Application.appContext);
    }

}
