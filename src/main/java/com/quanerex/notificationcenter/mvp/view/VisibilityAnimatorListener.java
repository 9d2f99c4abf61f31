/*
 * Animator listener that shows or hides the fragment's new-notifications bar around an animation,
 * depending on its type.
 */
package com.quanerex.notificationcenter.mvp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {

    public final int animationType;
    public final NotifCenterFragment fragment;

    public VisibilityAnimatorListener(final NotifCenterFragment fragment, final int animationType) {
        this.animationType = animationType;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (animationType) {
            case 0:
                // Type 0 makes the bar visible before it animates in.
                fragment.newNotifsBar.setVisibility(View.VISIBLE);
                break;
            default:
                super.onAnimationStart(animation);
        }
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        switch (animationType) {
            case 1:
                // Type 1 hides the bar only once the animation has finished; other types leave the
                // bar as it is.
                fragment.newNotifsBar.setVisibility(View.GONE);
                break;
            default:
                super.onAnimationEnd(animation);
        }
    }
}
