package com.quanerex.android.maps.views.geo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.tortadex.driver.R;

/**
 * Represents a 'pulse' in Google Maps. The pulse is an animated circle that grows in size, and
 * then restarts
 */
public final class GeoPulse {

    /**
     * The position of the pulse.
     */
    public LatLng position;

    /**
     * The marker in the GoogleMap object. We need this as we will be constantly redrawing it.
     */
    public Marker marker;

    /**
     * The animation that updates the circle frame.
     */
    public ValueAnimator animator;

    /**
     * The number of frames we've played so far
     */
    public int frameCount;

    /**
     * Shows a pulse at the given position
     */
    public final GeoPulse showPulse(final Context context, final GoogleMap map, final LatLng latLng) {
        // Sets up a looping marker icon whose circle grows from a start radius to half the pulse
        // size.
        final Resources res = context.getResources();
        // Set before the animator starts because the frame listener reads owner.position.
        position = latLng;
        final int targetSize = res.getDimensionPixelSize(R.dimen.maps_geo_pulse_size);
        // Example: a 120 px size gives a 60 px radius, which is the bitmap center and the largest
        // circle.
        final int targetRadius = targetSize / 2;
        // ARGB_8888 keeps an alpha channel, so the area outside the circle stays transparent.
        final Bitmap bitmap = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.ui_meli_blue));
        // Must follow setColor, which also sets the alpha from the color.
        paint.setAlpha(res.getInteger(R.integer.maps_geo_pulse_alpha));
        // Assigned before the animator starts because every redraw calls setIcon on owner.marker.
        // The 0.5 anchor centers the bitmap on the position.
        marker = map.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .zIndex(0)
                .position(latLng));

        animator = ValueAnimator.ofInt(res.getDimensionPixelSize(R.dimen.maps_geo_pulse_size_start) / 2, targetRadius);
        // RESTART jumps back to the start radius on each cycle instead of shrinking.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(res.getInteger(R.integer.maps_geo_pulse_animation_ms));
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.addUpdateListener(new PulseFrameListener(this, map, canvas, targetRadius, paint, bitmap));
        animator.start();

        return this;
    }

}
