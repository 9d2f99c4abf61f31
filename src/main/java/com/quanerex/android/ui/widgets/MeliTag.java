/*
 * Styles a text view as a rounded tag, with centred text in the strong accent colour on a light
 * accent background. Its corner radius and padding are given in dp and turned into pixels with the
 * display density. Everything is set in the constructor, so later setter calls override it.
 */
package com.quanerex.android.ui.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.tortadex.driver.R;

/**
 * A small rounded tag with a short text, in the light accent colour; tappable when given a
 * click listener.
 */
public class MeliTag extends AppCompatTextView {

    public MeliTag(final Context context) {
        this(context, null);
    }

    public MeliTag(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Density turns dp into px; at a density of 2.0 the 12 dp radius is 24 px and the padding
        // is 24 px by 8 px.
        final float density = getResources().getDisplayMetrics().density;
        final GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12 * density);
        background.setColor(ContextCompat.getColor(context, R.color.andes_accent_color_100));
        setBackground(background);
        setTextColor(ContextCompat.getColor(context, R.color.andes_accent_color_500));
        setGravity(Gravity.CENTER);
        // The cast truncates, so at a density of 1.5 the 12 dp padding is 18 px, and a fractional
        // result such as 2.75 drops to 2.
        final int horizontal = (int) (12 * density);
        final int vertical = (int) (4 * density);
        setPadding(horizontal, vertical, horizontal, vertical);
    }
}
