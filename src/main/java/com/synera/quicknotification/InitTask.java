/*
 * Runnable that updates the notification for its stored context on whichever thread runs it.
 */
package com.synera.quicknotification;

import android.content.Context;

final class InitTask implements Runnable {

    final Context context;

    InitTask(Context context) {
        this.context = context;
    }

    public void run() {
        App_Application.updateNotification(context);
    }
}
