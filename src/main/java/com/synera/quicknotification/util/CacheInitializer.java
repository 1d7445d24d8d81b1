/*
 * Builds the shared Picasso instance from the application context; ImageLoader stays null until
 * init has run.
 */
package com.synera.quicknotification.util;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Holds the app's one image loader.
 */
public class CacheInitializer {

    public static Picasso ImageLoader;

    public static void init(Context context) {
        ImageLoader = new Picasso.Builder(context.getApplicationContext()).build();
    }
}
