/*
 * Paints the window's status bar with a slightly darkened form of a given color by converting it
 * to HSV in one reused array, scaling the value component and converting back.
 */
package com.quanerex.android.registration.core.view.custom.toolbar;

import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.util.Arrays;

@SuppressWarnings("NullableProblems")
public final class StatusBarDecorator {

    @SuppressWarnings({"MismatchedReadAndWriteOfArray", "FieldCanBeLocal"})
    public final float[] hsv = new float[3];

    public final Window window;

    public StatusBarDecorator(@NonNull final Window window) {
        this.window = window;
    }

    public final void applyStatusBarColor(final int color) {
        // The translucent flag is cleared and the bar-background flag added so that the window
        // draws the color it is given.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv);
        // Example: a value of 1.0 becomes 0.96 while hue and saturation are kept; HSVToColor
        // returns an opaque color, so any input alpha is dropped.
        hsv[2] *= 0.96f;
        hsv[2] = hsv[2] < 0 ? 0 : hsv[2];
        window.setStatusBarColor(Color.HSVToColor(hsv));
    }

    @Override
    public final String toString() {
        return "StatusBarDecorator{" +
            "hsv=" + Arrays.toString(hsv) +
            ", window=" + window +
            '}';
    }
}
