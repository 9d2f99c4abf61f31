package com.quanerex.android.maps.views.geo;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * Listens to ValueAnimator updates to repaint the pulse view
 */
public final class PulseFrameListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * The GeoPulse instance that spawned this call.
     */
    public final GeoPulse owner;

    /**
     * The map to display the pulse on.
     */
    public final GoogleMap map;

    /**
     * The canvas to draw on.
     */
    public final Canvas canvas;

    /**
     * The center coordinate of the pulse circle, equal to its largest radius.
     */
    public final int radius;

    /**
     * The paint that will be used to draw.
     */
    public final Paint paint;

    /**
     * The bitmap into which the canvas is drawn.
     */
    public final Bitmap bitmap;

    /**
     * Listens for animation updates.
     *
     * @param g the parent GeoPulse instance
     * @param m the google map instance to use as a source
     * @param n the canvas to draw on
     * @param r the center coordinate of the circle to draw
     * @param p the paint that will be used to fill the circle
     * @param b the bitmap in which the canvas's view port is captured to
     */
    public PulseFrameListener(final GeoPulse g, final GoogleMap m, final Canvas n, final int r, final Paint p, final Bitmap b) {
        owner = g;
        map = m;
        canvas = n;
        radius = r;
        paint = p;
        bitmap = b;
    }

    /**
     * Redraws the pulse on every fourth frame while its position passes the map check.
     * @param animation the animator providing the current radius
     */
    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // Any drawing failure is swallowed so the animator keeps running and later frames can
        // still draw.
        try {
            // frameCount lives on the owner and is post-incremented, so frames 0, 4, 8, … redraw
            // and the rest are skipped. A frame also needs the check on the map and position to
            // pass.
            if (owner.frameCount++ % 4 == 0 && map.getProjection().getVisibleRegion().latLngBounds.contains(owner.position)) {
                // The animator was built with ofInt, so the value is an Integer radius.
                final int value = (int) animation.getAnimatedValue();
                // Clears to transparent first; otherwise the larger circle from before a restart
                // would stay visible.
                canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
                // radius is half the bitmap size, so the circle is centered. Example: a 100 px
                // bitmap gives a center of (50, 50) and a largest circle 100 px across.
                canvas.drawCircle(radius, radius, value, paint);
                // The canvas draws into this same bitmap, so the icon is rebuilt from it after
                // each redraw.
                owner.marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
        } catch (Exception e) {
            // drawing failures are ignored
        }
    }
}
