/*
 * Starts tasks on new threads and posts tasks to the main thread through one shared Handler, which
 * init must create before runOnUiThread or register is called.
 */
package com.synera.quicknotification.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks off the main thread, and hands tasks back to it.
 */
public class CallbackRegistry {

    private static Handler mainHandler;

    public static void init() {
        // Bound to the main looper, so posted tasks run on the main thread whichever thread posts
        // them.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void runInBackground(Runnable task) {
        // Every call starts a fresh thread, with no pool or limit.
        new Thread(task).start();
    }

    public static void runOnUiThread(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * Runs the task once on the main thread, after the event being handled now.
     */
    public static void register(Runnable task) {
        runOnUiThread(task);
    }
}
