/*
 * Caches a row's root layout, title and two image views, so ItemAdapter looks them up only once
 * per inflated row.
 */
package com.synera.quicknotification;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

// Item list view holder
class ItemViewHolder2 {

    LinearLayout rootLayout;
    TextView titleView;
    ImageView holderView;
    ImageView imageView;
}
