/*
 * Opens the category whose number is stored as the clicked view's tag; a missing or non-Integer
 * tag throws.
 */
package com.synera.quicknotification;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final Activity_ItemList activityContext;
    ItemClickListener(Activity_ItemList context) {
        activityContext = context;
    }
    @Override
    public void onClick(View v) {
        activityContext.showCategory((Integer) v.getTag());
    }
}
