/*
 * Switches the notification on or off when the launch switch changes, then syncs the switch
 * through refreshLaunchSwitch.
 */
package com.synera.quicknotification;

import android.widget.CompoundButton;

class ServiceToggleListener implements CompoundButton.OnCheckedChangeListener {
    final Activity_Main activity;

    ServiceToggleListener(Activity_Main activity_main) {
        activity = activity_main;
    }

    @Override
    public void onCheckedChanged(CompoundButton check, boolean on) {
        // The new state is found by flipping App_Application.isLaunched(); the switch's on
        // argument is not read.
        if (App_Application.isLaunched()) {
            App_Application.setLaunched(false);
            App_Application.cancelNotification(activity.getApplicationContext());
        } else {
            App_Application.setLaunched(true);
            App_Application.refreshNotification(activity.getApplicationContext());
        }

        activity.refreshLaunchSwitch();
    }
}
