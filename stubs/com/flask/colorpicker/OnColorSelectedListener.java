// Stand-in for the colour-picker dialog library com.flask.colorpicker, which no registry here
// serves: only the members this app calls, written from its callers.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
