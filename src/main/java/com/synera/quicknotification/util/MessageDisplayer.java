/*
 * Shows toasts using the context and duration stored by init, so init must run before show.
 */
package com.synera.quicknotification.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows messages as toasts of one length, Toast.LENGTH_SHORT or LENGTH_LONG.
 */
public class MessageDisplayer {

    private Context context;
    private int duration;

    public void init(Context context, int duration) {
        this.context = context;
        this.duration = duration;
    }

    public void show(String message) {
        Toast.makeText(context, message, duration).show();
    }
}
