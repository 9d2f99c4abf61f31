/*
 * Replaces a run of text with itself plus extra room, measured in widths of a space in the current
 * paint: two spaces normally, four when wide.
 */
package com.quanerex.android.registration.core.view.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class PaddedReplacementSpan extends ReplacementSpan {
    public final boolean wide;

    /**
     * Constructor
     *
     * @param isWide If true, span will have wider padding
     */
    public PaddedReplacementSpan(final boolean isWide) {
        super();
        wide = isWide;
    }

    @Override
    public final int getSize(final Paint paint, final CharSequence charSequence, final int start, final int end,
                             final Paint.FontMetricsInt fontMetrics) {
        final float padding;

        if (wide) {
            padding = paint.measureText(" ", 0, 1) * 4;
        } else {
            padding = paint.measureText(" ", 0, 1) * 2;
        }

        // If a space measures 10 px and the text 50 px, the size is 70, or 90 when wide; the cast
        // drops any fraction.
        return (int) (padding + paint.measureText(charSequence, start, end));
    }

    @Override
    public final void draw(final Canvas canvas, final CharSequence charSequence, final int start, final int end,
                           final float positionX, final int positionTop, final int positionY, final int bottom,
                           final Paint paint) {
        // Draws the text and one space from the given x on the baseline; the rest of the reserved
        // width stays blank.
        canvas.drawText(charSequence.subSequence(start, end) + " ", positionX, positionY, paint);
    }
}
