/*
 * Builds a filled button in code: a rounded background whose colour comes from a colour state
 * list, and text colours from another state list, so both can change with the view's state. Both
 * constructors end in the two-argument one.
 */
package com.quanerex.android.ui.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.tortadex.driver.R;

/**
 * The classic filled button: white text on the accent colour, rounded corners.
 */
public class MeliButton extends AppCompatButton {

    public MeliButton(final Context context) {
        this(context, null);
    }

    public MeliButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(getResources().getDimension(R.dimen.andes_button_corner_radius));
        background.setColor(ContextCompat.getColorStateList(context, R.color.andes_button_loud_background));
        // The super constructor has already applied the attrs, so this replaces any background
        // they set.
        setBackground(background);
        setTextColor(ContextCompat.getColorStateList(context, R.color.andes_button_loud_text));
        // Shows the label as written rather than in capitals.
        setAllCaps(false);
    }
}
