/*
 * List item click listener that passes the clicked row's position to the main activity's item
 * menu; the view and row id are not used.
 */
package com.synera.quicknotification;

import android.view.View;
import android.widget.AdapterView;

class MainItemClickListener implements AdapterView.OnItemClickListener {

    final Activity_Main activity;

    MainItemClickListener(Activity_Main activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showItemMenu(position);
    }
}
