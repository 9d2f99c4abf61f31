/*
 * Animates a map marker's icon by redrawing a bitmap into a rectangle whose bounds follow the
 * animator's current value, then giving the marker a new icon each frame. The rectangle, canvas
 * and marker are shared and changed in place on every update, so one instance serves a single
 * running animation.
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
import com.google.maps.android.clustering.algo.d;

/**
 * Redraws a marker's icon bitmap into an animated rect on each animation frame.
 *
 */
public final class ClusterMarkerAnimator implements ValueAnimator.AnimatorUpdateListener {

    public final d cluster;
    public final int iconSize;
    public final RectF canvasRect;
    public final int iconHeight;
    public final int targetSize;
    public final int bottom;
    public final Canvas canvas;
    public final Bitmap bitmap;
    public final Marker marker;

    public ClusterMarkerAnimator(d cluster, int iconSize, RectF canvasRect,
                                 int iconHeight, int targetSize, int bottom, Canvas canvas,
                                 Bitmap bitmap, Marker marker) {
        this.cluster = cluster;
        this.iconSize = iconSize;
        this.canvasRect = canvasRect;
        this.iconHeight = iconHeight;
        this.targetSize = targetSize;
        this.bottom = bottom;
        this.canvas = canvas;
        this.bitmap = bitmap;
        this.marker = marker;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, otherwise this cast throws ClassCastException.
        final float valueAnimated = (Float) animation.getAnimatedValue();
        final float originalTop = iconSize / 2f;

        // With iconSize 40, iconHeight 60, targetSize 40 and bottom 60, value 0 gives the empty
        // rect (20,60,20,60), 0.5 gives (10,30,30,60) and 1 gives (0,0,40,60), so the image grows
        // upward and outward from the bottom centre.
        canvasRect.set(
                (1 - valueAnimated) * originalTop,
                iconHeight - (iconHeight * valueAnimated),
                (valueAnimated - 1.0F) * originalTop + targetSize,
                bottom);
        // Clears the whole canvas to transparent first so a larger earlier frame leaves no pixels
        // outside the new rect.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(bitmap, null, canvasRect, null);

        try {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap((Bitmap) cluster.b));
        } catch (IllegalArgumentException ignore) {
            // The icon stays unchanged for this frame
        }
    }
}
