/*
 * Shimmer gradient settings whose methods turn the current progress and width into gradient stop
 * positions and matching colors.
 */
package com.quanerex.android.uicomponents.shimmer;

import android.graphics.Color;

public final class ShimmerGradient {

    public int baseColor;

    public float progress;

    public int shape;

    public float width;

    public int repeatCount;

    public int duration;

    public final float[] getGradientPositions() {

        final float[] positions;

        // Shape 1 uses three stops starting at 0: progress 0.5 and width 0.3 give 0, 0.5, 0.8,
        // each capped at 1, colored black, black, transparent.
        if (shape == 1) {
            final float progress = Math.min(this.progress, 1);
            final float completion = Math.min(this.progress + width, 1);
            positions = new float[] { 0, progress, completion };
        } else {
            // Any other shape centers four stops on 0.5: progress 0.4 and width 0.2 give 0.2, 0.3,
            // 0.7, 0.8, clamped to 0..1, colored transparent, black, black, transparent.
            final float starting = Math.max((1 - this.progress - width) / 2, 0);
            final float beforeCenter = Math.max((1 - this.progress) / 2, 0);
            final float afterCenter = Math.min((this.progress + 1) / 2, 1);
            final float ending = Math.min((this.progress + 1 + width) / 2, 1);
            positions = new float[] { starting, beforeCenter, afterCenter, ending };
        }

        return positions;
    }

    public final int[] getGradientColors() {

        final int transparentColor = Color.TRANSPARENT;

        final int[] colors = shape == 1
                ? new int[] { Color.BLACK, Color.BLACK, transparentColor }
                : new int[] { transparentColor, Color.BLACK, Color.BLACK, transparentColor };

        return colors;
    }

    public float angle;

    public float startX;

    public float endX;
}
