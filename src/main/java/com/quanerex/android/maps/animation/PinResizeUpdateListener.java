/*
 * Each animator frame interpolates the pin's width and height, wipes the shared canvas, draws
 * pinIcon into bounds and hands resizer.b to the marker as its new icon. The canvas and bounds are
 * created by the caller and reused across frames.
 */
package com.quanerex.android.maps.animation;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

/**
 * Grows or shrinks a marker's pin between its normal and selected sizes as the animator runs
 * (0 is the normal size, 1 the selected one), drawing it bottom-centred on the resizer's bitmap.
 */
public final class PinResizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final com.google.maps.android.clustering.algo.d resizer;
    private final int widthDelta;
    private final RectF bounds;
    private final int heightDelta;
    private final int selectedWidth;
    private final int selectedHeight;
    private final Canvas canvas;
    private final Bitmap pinIcon;
    private final Marker marker;

    public PinResizeUpdateListener(final com.google.maps.android.clustering.algo.d resizer, final int widthDelta,
        final RectF bounds, final int heightDelta, final int selectedWidth, final int selectedHeight,
        final Canvas canvas, final Bitmap pinIcon, final Marker marker) {
        this.resizer = resizer;
        this.widthDelta = widthDelta;
        this.bounds = bounds;
        this.heightDelta = heightDelta;
        this.selectedWidth = selectedWidth;
        this.selectedHeight = selectedHeight;
        this.canvas = canvas;
        this.pinIcon = pinIcon;
        this.marker = marker;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // E.g. selectedWidth 60, widthDelta 20, selectedHeight 80, heightDelta 20 at fraction 0.5:
        // width 50, height 70, so bounds become left 5, top 10, right 55, bottom 80; at 0 the pin
        // is 40 by 60.
        final float fraction = (Float) animation.getAnimatedValue();
        final float width = selectedWidth - widthDelta * (1 - fraction);
        final float height = selectedHeight - heightDelta * (1 - fraction);
        // CLEAR erases the previous frame first, so a shrinking pin leaves no larger outline
        // behind.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        bounds.set((selectedWidth - width) / 2f, selectedHeight - height, (selectedWidth + width) / 2f, selectedHeight);
        // A null source rect scales the whole pinIcon into bounds.
        canvas.drawBitmap(pinIcon, null, bounds, null);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap((Bitmap) resizer.b));
    }
}
