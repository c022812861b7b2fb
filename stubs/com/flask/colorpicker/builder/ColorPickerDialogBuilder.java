/*
 * Unlike the library's builder, which draws a colour wheel, this dialog is a grid of swatches.
 * selectedColor starts as the initial colour, each tap replaces it, reframes every swatch and
 * calls the change listener, and OK passes the last choice on.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Stand-in for the colour picker library's dialog builder (not served here): an AlertDialog with
 * rows of colour swatches, a row of greys and one row of hues per ring of the wheel type, as many
 * per row as the density. A tap selects a swatch and tells the change listener; OK hands the
 * selected colour (at first the initial one) to the OK listener.
 */
public class ColorPickerDialogBuilder {

    private final AlertDialog.Builder builder;
    private final Context context;
    private int selectedColor;
    private ColorPickerView.WHEEL_TYPE wheelType = ColorPickerView.WHEEL_TYPE.FLOWER;
    private int density = 10;
    private int highlightColor = Color.BLACK;
    private OnColorSelectedListener changeListener;
    private final List<View> swatches = new ArrayList<View>();

    private ColorPickerDialogBuilder(Context context, int theme) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context, theme);
    }

    public static ColorPickerDialogBuilder with(Context context, int theme) {
        return new ColorPickerDialogBuilder(context, theme);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        selectedColor = initialColor;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener okListener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                okListener.onClick(dialog, selectedColor, new Integer[] { selectedColor });
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener cancelListener) {
        builder.setNegativeButton(text, cancelListener);
        return this;
    }

    /** The stand-in has no colour edit field, so this changes nothing. */
    public ColorPickerDialogBuilder showColorEdit(boolean showColorEdit) {
        return this;
    }

    /** Having no colour edit field, the stand-in frames the selected swatch in this colour. */
    public ColorPickerDialogBuilder setColorEditTextColor(int highlightColor) {
        this.highlightColor = highlightColor;
        return this;
    }

    /**
     * Where the library draws its wheel, this builds one row of greys from white to black and one
     * row of hues for each saturation of the wheel type, with density swatches in each row.
     */
    public AlertDialog build() {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        int[] greys = new int[density];
        for (int i = 0; i < density; i++) {
            greys[i] = Color.HSVToColor(new float[] { 0f, 0f, 1f - i / (float) Math.max(1, density - 1) });
        }
        rows.addView(row(greys));
        for (float saturation : wheelType.saturations) {
            int[] hues = new int[density];
            for (int i = 0; i < density; i++) {
                hues[i] = Color.HSVToColor(new float[] { 360f * i / density, saturation, 1f });
            }
            rows.addView(row(hues));
        }
        mark();
        return builder.setView(rows).create();
    }

    private LinearLayout row(int[] colors) {
        LinearLayout row = new LinearLayout(context);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        for (final int color : colors) {
            View swatch = new View(context);
            swatch.setTag(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    mark();
                    if (changeListener != null) {
                        changeListener.onColorSelected(color);
                    }
                }
            });
            swatches.add(swatch);
            row.addView(swatch, new LinearLayout.LayoutParams(0, size, 1f));
        }
        return row;
    }

    /** Frames the swatch of the selected colour. */
    private void mark() {
        int stroke = (int) (3 * context.getResources().getDisplayMetrics().density);
        for (View swatch : swatches) {
            GradientDrawable fill = new GradientDrawable();
            fill.setColor((Integer) swatch.getTag());
            fill.setStroke(stroke, (Integer) swatch.getTag() == selectedColor ? highlightColor : Color.TRANSPARENT);
            swatch.setBackground(fill);
        }
    }
}
