/*
 * Dialog button listener that resets the saved items and reloads them into Activity_ItemList's
 * shared list. It then updates the counts and shows the first category through the clean-confirm
 * listener's activity.
 */
package com.synera.quicknotification;

import android.content.DialogInterface;

class ItemResetListener implements DialogInterface.OnClickListener {

    final CleanConfirmClickListener cleanClickListener;

    ItemResetListener(CleanConfirmClickListener listener) {

        cleanClickListener = listener;
    }

    /**
     * The button argument is ignored, so any button this listener is attached to performs the
     * reset.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int button) {

        // Set items
        App_Application.resetItems();
        Activity_ItemList.selectedItems = App_Application.loadItems();
        Activity_ItemList.updateCounts();

        // Refresh items
        cleanClickListener.activityListContext.showCategory(0);
    }
}
