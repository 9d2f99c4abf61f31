/*
 * Animates a button-to-circle morph: on each frame of a value animator it sets one shared corner
 * radius on two gradient drawables and resizes the delegate's progress bar. Both values are
 * linearly interpolated between their start and end by the animated fraction.
 */
package com.quanerex.android.registration.core.view.custom.animation;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

/**
 * Interpolates the corner radius of the progress drawables and the width of the progress bar.
 */
public final class CornerRadiusUpdateListener
    implements ValueAnimator.AnimatorUpdateListener
{

    public final LoadingAnimationDelegate delegate;
    public final GradientDrawable startDrawable;
    public final GradientDrawable endDrawable;
    public final int startRadius;
    public final int endRadius;
    public final int startWidth;
    public final int endWidth;

    public CornerRadiusUpdateListener(LoadingAnimationDelegate loadingAnimationDelegate, GradientDrawable gradientdrawable, GradientDrawable gradientdrawable1, int startRadius, int endRadius, int startWidth, int endWidth)
    {
        super();
        delegate = loadingAnimationDelegate;
        startDrawable = gradientdrawable;
        endDrawable = gradientdrawable1;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // The fraction already has the animator's interpolator applied, so easing shapes both
        // values. The int casts truncate toward zero: a width going from 300 to 48 at fraction 0.5
        // gives 300 + (int) -126.0 = 174, and a radius going from 8 to 24 gives 16.
        float fraction = valueanimator.getAnimatedFraction();
        int radius = startRadius + (int) ((endRadius - startRadius) * fraction);
        float cornerRadius = radius;
        startDrawable.setCornerRadius(cornerRadius);
        endDrawable.setCornerRadius(cornerRadius);
        LoadingAnimationDelegate loadingAnimationDelegate = delegate;
        int width = startWidth + (int) ((endWidth - startWidth) * fraction);
        // Changing the layout params alone does not resize the view; requestLayout makes the new
        // width take effect on the next layout pass.
        loadingAnimationDelegate.progressBar.getLayoutParams().width = width;
        loadingAnimationDelegate.progressBar.requestLayout();
    }
}
