/*
 * Cuts a circular hole at a caller-set centre and radius out of the darkened overlay. The outline
 * and the progress ring are drawn on the figure rect, so they match the hole only when the caller
 * sets both to the same circle.
 */
package com.quanerex.android.remedies.components.ui;

import android.content.Context;
import android.graphics.Canvas;

/**
 * An overlay whose figure is a circle of {@link #getRadius()} around (cx, cy); the progress runs
 * clockwise from 12 o'clock around the figure rect.
 */
public class OverlayWithCircleHoleView extends OverlayWithFigureView {

    private float cx;
    private float cy;
    private float radius;

    public OverlayWithCircleHoleView(Context context) {
        super(context);
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        // When inverted, only the circle is filled with the overlay colour and the rest stays
        // clear.
        if (getInvertOverlay()) {
            canvas.drawCircle(cx, cy, radius, overlayPaint);
            return;
        }
        // The fill must come before the CLEAR circle, or it would paint over the hole.
        canvas.drawPaint(overlayPaint);
        canvas.drawCircle(cx, cy, radius, clearOverlayPaint);
        canvas.drawOval(getFigureRect(), backgroundPaint);
        if (getProgress() > 0) {
            // The arc starts at -90 degrees, which is 12 o'clock; progress 25 sweeps 90 degrees
            // and ends at 3 o'clock.
            canvas.drawArc(getFigureRect(), -90f, 360f * getProgress() / MAX, false, progressPaint);
        }
    }

    public float getCx() {
        return cx;
    }

    public void setCx(float cx) {
        this.cx = cx;
    }

    public float getCy() {
        return cy;
    }

    public void setCy(float cy) {
        this.cy = cy;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
