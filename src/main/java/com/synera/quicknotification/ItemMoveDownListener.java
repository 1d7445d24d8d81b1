/*
 * Click listener that reads the holder shape from the clicked view's Integer tag and stores it. It
 * then refreshes the shape selection, the item rows and the notification.
 */
package com.synera.quicknotification;

import android.view.View;

class ItemMoveDownListener implements View.OnClickListener {

    final Activity_Main activity;

    ItemMoveDownListener(Activity_Main main) {
        this.activity = main;
    }

    @Override
    public void onClick(View view) {

        App_Application.setHolderShape(((Integer) view.getTag()).intValue());

        // Refresh view
        activity.refreshHolderSelection();
        Activity_Main.reloadItems();
        App_Application.refreshNotification(App_Application.appContext);
    }

}
