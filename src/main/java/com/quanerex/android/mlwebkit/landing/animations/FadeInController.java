/*
 * Fades a target's view from invisible to fully opaque over 500 milliseconds and tells the target
 * when the fade has finished. The target is held only weakly, so the controller does not keep it
 * alive. For a null target, no animator is made and start does nothing. The constructor sets alpha
 * to 0 at once, so the view stays hidden until start runs.
 */
package com.quanerex.android.mlwebkit.landing.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import java.lang.ref.WeakReference;

public final class FadeInController {
    public final WeakReference viewRef;
    public ObjectAnimator fadeAnimator;

    public FadeInController(FadeInTarget target) {
        viewRef = new WeakReference(target);
        if (viewRef.get() != null) {
            ((FadeInTarget) viewRef.get()).getAnimationView().setAlpha(0f);
            fadeAnimator = ObjectAnimator.ofFloat(((FadeInTarget) viewRef.get()).getAnimationView(), "alpha", 0f, 1f)
                    .setDuration(500L);
            // The target hears when the fade has run to its end.
            fadeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    final FadeInTarget target = (FadeInTarget) viewRef.get();
                    if (target != null) {
                        target.onFadeReady();
                    }
                }
            });
        }
    }

    public final void cancel() {
        if (fadeAnimator != null) {
            // Listeners are removed before cancel, so a cancelled fade is not reported as ready.
            fadeAnimator.removeAllListeners();
            fadeAnimator.cancel();
        }
        viewRef.clear();
    }

    public final void start() {
        if (fadeAnimator != null) {
            fadeAnimator.start();
        }
    }
}
