package com.quanerex.android.remedies.components.ui;

import android.content.Context;
import android.graphics.Canvas;

/**
 * A circular progress on its own, with no darkened overlay: the circle's track, and the progress
 * growing both ways from 3 o'clock (50 covers the right half, 100 the whole circle).
 */
public class CircleProgressView extends OverlayWithCircleHoleView {

    public CircleProgressView(Context context) {
        super(context);
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        canvas.drawOval(getFigureRect(), backgroundPaint);
        if (getProgress() > 0) {
            canvas.drawArc(getFigureRect(), -180f * getProgress() / MAX, 360f * getProgress() / MAX, false,
                progressPaint);
        }
    }
}
