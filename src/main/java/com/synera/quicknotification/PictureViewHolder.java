/*
 * Caches the single ImageView of a picture row for reuse.
 */
package com.synera.quicknotification;

import android.widget.ImageView;

class PictureViewHolder {
    ImageView picture;
}
