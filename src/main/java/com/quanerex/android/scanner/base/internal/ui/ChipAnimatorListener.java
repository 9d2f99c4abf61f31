/*
 * Animator listener that reveals part of an ActionableChipView when its animation starts. Mode 0
 * makes the chip label visible, and any other mode makes the chip background visible. When the
 * targeted view is null, it removes every listener from its animator instead.
 */
package com.quanerex.android.scanner.base.internal.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ChipAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final ActionableChipView chip;
    public final Animator animator;

    @Override
    public final void onAnimationStart(Animator animation) {
        // Only mode 0 selects the label; every other value falls through to the background.
        switch (mode) {
            case 0:
                super.onAnimationStart(animation);
                if (chip.chipText == null) {
                    animator.removeAllListeners();
                } else {
                    chip.chipText.setVisibility(View.VISIBLE);
                }
                break;
            default:
                super.onAnimationStart(animation);
                if (chip.chipBackground == null) {
                    animator.removeAllListeners();
                } else {
                    chip.chipBackground.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * The animator is the one this listener is attached to, so its listeners can be removed when
     * the view is null.
     */
    public ChipAnimatorListener(ActionableChipView chipView, Animator animator, int mode) {
        this.mode = mode;
        chip = chipView;
        this.animator = animator;
    }
}
