/*
 * Click listener that reads the notice text font from the clicked view's Integer tag and stores
 * it. It then refreshes the text selection, the item rows and the notification.
 */
package com.synera.quicknotification;

import android.view.View;

class ItemMoveUpListener implements View.OnClickListener {

    final Activity_Main activity;

    ItemMoveUpListener(Activity_Main main) {

        activity = main;
    }

    @Override
    public void onClick(View view) {

        App_Application.setNoticeTextFont(((Integer) view.getTag()).intValue());

        // Refresh view
        activity.refreshNoticeTextSelection();
        Activity_Main.reloadItems();
        App_Application.refreshNotification(App_Application.appContext);
    }

}
