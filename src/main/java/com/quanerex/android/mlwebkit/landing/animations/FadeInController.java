package com.quanerex.android.mlwebkit.landing.animations;

import android.animation.ObjectAnimator;

import androidx.appcompat.widget.d;

import java.lang.ref.WeakReference;

public final class FadeInController {
    public final WeakReference viewRef;
    public ObjectAnimator fadeAnimator;

    /**
     * The target is held weakly; if it is already gone, no animator is made and start does
     * nothing.
     */
    public FadeInController(FadeInTarget target) {
        viewRef = new WeakReference(target);
        if (viewRef.get() != null) {
            ((FadeInTarget) viewRef.get()).getAnimationView().setAlpha(0f);
            fadeAnimator = ObjectAnimator.ofFloat(((FadeInTarget) viewRef.get()).getAnimationView(), "alpha", 0f, 1f)
                    .setDuration(500L);
            // Listener variant 12 reports the animation's progress back to this controller.
            fadeAnimator.addListener(new d(this, 12));
        }
    }

    public final void cancel() {
        if (fadeAnimator != null) {
            // Cancel runs before removing listeners, so they still hear the cancel.
            fadeAnimator.cancel();
            fadeAnimator.removeAllListeners();
        }
        viewRef.clear();
    }

    public final void start() {
        if (fadeAnimator != null) {
            fadeAnimator.start();
        }
    }
}
