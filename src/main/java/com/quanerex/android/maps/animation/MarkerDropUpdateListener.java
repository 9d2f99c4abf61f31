package com.quanerex.android.maps.animation;

import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.Marker;

/**
 * Drops a marker onto its position: the animated value (from 1 to 0) is how many icon heights
 * the pin still floats above it.
 */
public final class MarkerDropUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final Marker marker;

    public MarkerDropUpdateListener(final Marker marker) {
        this.marker = marker;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        marker.setAnchor(0.5f, 1.0f + (Float) animation.getAnimatedValue());
    }
}
