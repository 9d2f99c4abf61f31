/*
 * Drives a ChipView from animator updates, with the type fixed at construction choosing the
 * action. Types 0 and 2 copy the animated int into the chip's layout width and into
 * chipMetrics.currentWidth, then request layout. Any other type re-runs the cross icon appear or
 * disappear animation, depending on whether the chip is checked.
 */
package com.quanerex.android.maps.filter.chip;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class ChipAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final int type;
    public final ChipView chipView;

    public ChipAnimationListener(ChipView chipView, int i) {
        this.type = i;
        this.chipView = chipView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // ChipView.setChecked uses type 0 for the expand animator and type 2 for the collapse
        // animator. It creates types 1 and 3 as the other listeners.
        switch (this.type) {
            case 0:
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                this.chipView.getLayoutParams().width = intValue;
                ChipView chipView = this.chipView;
                // Keeping currentWidth in step lets the next setChecked start from the width on
                // screen. For example, a collapse cut off at 90 px expands again from 90.
                chipView.chipMetrics.currentWidth = intValue;
                chipView.requestLayout();
                return;
            case 1:
                if (this.chipView.isChecked()) {
                    ChipView.animateAppear(this.chipView);
                    return;
                }
                int i = ChipView.DEFAULT_ANIM_STATE;
                this.chipView.animateDisappear();
                return;
            case 2:
                int intValue2 = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                ViewGroup.LayoutParams layoutParams = this.chipView.getLayoutParams();
                // Unlike type 0, type 2 leaves a chip with no layout params untouched.
                if (layoutParams != null) {
                    layoutParams.width = intValue2;
                    ChipView chipView2 = this.chipView;
                    chipView2.chipMetrics.currentWidth = intValue2;
                    chipView2.requestLayout();
                    return;
                }
                return;
            default:
                if (this.chipView.isChecked()) {
                    ChipView.animateAppear(this.chipView);
                    return;
                }
                int i2 = ChipView.DEFAULT_ANIM_STATE;
                this.chipView.animateDisappear();
                return;
        }
    }
}
