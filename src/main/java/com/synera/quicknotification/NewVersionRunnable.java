/*
 * Runnable that, when run on the UI thread, asks the activity held by the given UpdateCheckThread
 * to show its update dialog.
 */
package com.synera.quicknotification;

/**
 * Posted to the UI thread by UpdateCheckThread when the store has a newer version.
 */
class NewVersionRunnable implements Runnable {

    final UpdateCheckThread thread;

    NewVersionRunnable(UpdateCheckThread updateCheckThread) {
        thread = updateCheckThread;
    }

    @Override
    public void run() {
        thread.activity.showUpdateDialog();
    }
}
