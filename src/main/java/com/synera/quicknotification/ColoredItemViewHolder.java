/*
 * Caches a control row's icon, name and checkbox views for reuse.
 */
package com.synera.quicknotification;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ColoredItemViewHolder {
    ImageView icon;
    TextView name;
    CheckBox checkBox;
}
