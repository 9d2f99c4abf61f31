package com.quanerex.android.maps.views.viewpager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Animates a card pager's height from start to end, and ends its animating state when done.
 */
public final class PagerHeightAnimation extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {

    private final MapCardsViewPager pager;

    public PagerHeightAnimation(final MapCardsViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        pager.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        pager.requestLayout();
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        pager.animating = false;
    }
}
