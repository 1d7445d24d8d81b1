// Stand-in for the colour-picker dialog library com.flask.colorpicker, which no registry here
// serves: only the members this app calls, written from its callers. The dialog shows the
// initial colour and `density` swatches spread evenly around the hue circle; a tap selects one.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {

    private final Context context;
    private final AlertDialog.Builder builder;
    private int selectedColor;
    private int density = 10;
    private OnColorSelectedListener selectedListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        selectedColor = color;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        // Ignores the type, whereas the library picks its wheel renderer from it.
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes a one-element array, whereas the library passes all of its colour slots.
                listener.onClick(dialog, selectedColor, new Integer[] {selectedColor});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        // A fixed grid of swatches stands in for the library's colour wheel view.
        GridLayout swatches = new GridLayout(context);
        swatches.setColumnCount(5);
        int side = (int) (48 * context.getResources().getDisplayMetrics().density);
        addSwatch(swatches, selectedColor, side);
        // Density here counts hue swatches, whereas the library uses it for how densely the wheel
        // is drawn.
        for (int i = 0; i < density; i++) {
            addSwatch(swatches, Color.HSVToColor(new float[] {360f * i / density, 1f, 1f}), side);
        }
        builder.setView(swatches);
        return builder.create();
    }

    private void addSwatch(GridLayout swatches, final int color, int side) {
        View swatch = new View(context);
        swatch.setBackgroundColor(color);
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedColor = color;
                if (selectedListener != null) {
                    selectedListener.onColorSelected(color);
                }
            }
        });
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = side;
        params.height = side;
        params.setMargins(side / 8, side / 8, side / 8, side / 8);
        swatches.addView(swatch, params);
    }
}
