// Stand-in for the colour-picker dialog library com.flask.colorpicker, which no registry here
// serves: only the members this app calls, written from its callers.
package com.flask.colorpicker;

public class ColorPickerView {

    // The stand-in draws one kind of palette, whatever the type.
    public enum WHEEL_TYPE {
        /**
         * The library's enum also has CIRCLE.
         */
        FLOWER
    }
}
