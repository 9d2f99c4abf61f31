package com.quanerex.android.addresses.core.framework.flox.bricks.data;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;


/**
 * Resolves a color given either as a FloxColor name or as a color string to a color int.
 */
public final class ColorResolver {

    /**
     * Method that resolves a color with the given parameters.
     *
     * @param context The context.
     * @param color The color to be resolved.
     *
     * @return the color as an int
     */
    public final int resolveColor(final Context context, final String color) {
        FloxColor match = null;
        // Constants are scanned in declaration order and the loop stops at the first one p.d0
        // accepts, so earlier constants take precedence.
        for (FloxColor floxColor : FloxColor.values()) {
            if (floxColor.name().equalsIgnoreCase(color)) {
                match = floxColor;
                break;
            }
        }

        Integer resolved = (match != null) ? ContextCompat.getColor(context, match.getColor()) : null;
        // With no matching constant, the raw string goes to Color.parseColor, which throws
        // IllegalArgumentException if it cannot parse it.
        return (resolved != null) ? resolved : Color.parseColor(color);
    }
}
