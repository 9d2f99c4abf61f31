/*
 * Implements a checkable filter chip that widens to fit a cross icon when checked and shrinks back
 * when unchecked. Widths live in the shared ChipMetrics. onMeasure captures the natural width and
 * the icon width, the width animators and ChipAnimationListener update currentWidth, and
 * onDetachedFromWindow clears it all. Attaching sets initialLayoutPending, so the next measure
 * replays the checked state. setChecked builds the width animations, while animateAppear and
 * animateDisappear fade the cross drawable at the top compound position. Clicks never flip the
 * state, so callers must use setChecked.
 */
package com.quanerex.android.maps.filter.chip;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.browser.customtabs.d;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.tortadex.driver.R;

import java.util.Objects;

public class ChipView extends AppCompatCheckBox {
    public static final int DEFAULT_ANIM_STATE;
    /**
     * Tint for the cross icon; the default of 0 leaves the drawable untinted.
     */
    public int crossColor;
    /**
     * Set on attach and cleared by the first onMeasure that follows it.
     */
    public boolean initialLayoutPending;
    /**
     * Chooses which appear and disappear drawables are loaded, and through the helper's a_2, how
     * the expand animators are sequenced.
     */
    public boolean quickFilterAnimationEnabled;
    /**
     * setChecked stores its animator set in b_3, the expand animator in c_2 and the collapse
     * animator in d, and plays them together with e.
     */
    public d animatorHelper = new d(4);
    public ChipMetrics chipMetrics;

    static {
        DEFAULT_ANIM_STATE = 0;
    }

    public ChipView(Context context) {
        super(context);
        this.chipMetrics = new ChipMetrics(context);
        getContext().getResources().getColor(R.color.maps_color_meli_chip_cross);
    }

    /**
     * Loads the appear drawable, which is the plain one with quickFilterAnimationEnabled and the
     * flash variant without it. It centres the drawable in the chip and fades its alpha from 0 to
     * 255. Nothing is drawn if the drawable can't be loaded.
     */
    public static void animateAppear(ChipView chipView) {
        Drawable drawable2;
        Drawable appearDrawable;
        if (chipView.quickFilterAnimationEnabled) {
            drawable2 = ContextCompat.getDrawable(chipView.getContext(), R.drawable.maps_chip_vector_drawable_appear);
        } else {
            drawable2 = ContextCompat.getDrawable(chipView.getContext(), R.drawable.maps_chip_vector_drawable_appear_flash_animate);
        }
        if (drawable2 == null) {
            appearDrawable = null;
        } else {
            chipView.setCompoundDrawables(null, drawable2, null, null);
            chipView.setCrossColor(drawable2);
            appearDrawable = drawable2;
        }
        if (appearDrawable != null) {
            // Index 1 is the top drawable just set, so this is the same object as appearDrawable.
            Drawable drawable = chipView.getCompoundDrawables()[1];
            int width = chipView.getWidth();
            ChipMetrics chipMetrics = chipView.chipMetrics;
            Context context = chipView.getContext();
            int measuredWidth = chipMetrics.measuredWidth;
            int closeLeftPadding = context.getResources().getDimensionPixelSize(R.dimen.maps_meli_chip_ic_close_left_padding);
            // Expanded width, the same end width that setChecked's expand animator uses; for
            // example, measured 80, icon 24 and padding 4 give 100.
            int expandedWidth = chipMetrics.closeIconWidth - closeLeftPadding + measuredWidth;
            // Without quick filter animation, the icon is centred on the expanded width while the
            // chip is still narrower, so it doesn't shift as the chip grows.
            if (!chipView.quickFilterAnimationEnabled && width < expandedWidth) {
                width = expandedWidth;
            }
            int height = chipView.getHeight();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            int intrinsicWidth = drawable.getIntrinsicWidth();
            // Example: height 32, width 100, a 24 by 24 drawable and paddings of 2 and 1 give top
            // 4, left 38 and bounds (36, 3, 60, 27). The bounds are stored for animateDisappear to
            // reuse.
            int top = (height / 2) - (intrinsicHeight / 2);
            int left = (width / 2) - (intrinsicWidth / 2);
            int alignPadding = chipView.getResources().getDimensionPixelSize(R.dimen.maps_meli_chip_intern_align_padding);
            int alignTopPadding = chipView.getResources().getDimensionPixelSize(R.dimen.maps_meli_chip_intern_align_top_padding);
            Rect rect = new Rect(left - alignPadding, top - alignTopPadding, width - left - alignPadding, height - top - alignTopPadding);
            chipView.chipMetrics.bounds = rect;
            drawable.setBounds(rect);
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
            d helper = chipView.animatorHelper;
            Context context2 = chipView.getContext();
            Objects.requireNonNull(helper);
            ObjectAnimator animator = ObjectAnimator.ofInt(appearDrawable, "alpha", new int[]{0, 255});
            animator.setDuration(helper.f(context2));
            animator.start();
        }
    }

    /**
     * Mutates the drawable before tinting it with SRC_IN, so the tint doesn't carry over to other
     * drawables that share its state; a crossColor of 0 skips the tint.
     */
    private void setCrossColor(Drawable drawable) {
        int i;
        if (this.crossColor != 0) {
            i = 1;
        } else {
            i = 0;
        }
        if (i != 0) {
            drawable = drawable.mutate();
            drawable.setTint(this.crossColor);
            drawable.setTintMode(PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Mirrors animateAppear: it loads the disappear drawable, reuses the last appear bounds, and
     * fades alpha from 255 to 0 with a KindAnimatorListener attached.
     */
    public final void animateDisappear() {
        Drawable drawable;
        Drawable drawable2;
        if (this.quickFilterAnimationEnabled) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.maps_chip_vector_drawable_dissapear);
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.maps_chip_vector_drawable_dissapear_flash_animate);
        }
        if (drawable == null) {
            drawable2 = null;
        } else {
            setCompoundDrawables(null, drawable, null, null);
            setCrossColor(drawable);
            drawable2 = drawable;
        }
        if (drawable2 != null) {
            Rect bounds = this.chipMetrics.bounds;
            // If no appear has stored bounds yet, a zero rectangle is used.
            drawable2.setBounds(bounds == null ? new Rect(0, 0, 0, 0) : bounds);
            if (drawable2 instanceof Animatable) {
                ((Animatable) drawable2).start();
            }
            d helper = this.animatorHelper;
            Context context = getContext();
            androidx.appcompat.widget.KindAnimatorListener listener = new androidx.appcompat.widget.KindAnimatorListener(this, 10);
            Objects.requireNonNull(helper);
            ObjectAnimator animator = ObjectAnimator.ofInt(drawable2, "alpha", new int[]{255, 0});
            animator.setDuration(helper.f(context));
            animator.addListener(listener);
            animator.start();
        }
    }

    public ChipView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.chipMetrics = new ChipMetrics(context);
        getContext().getResources().getColor(R.color.maps_color_meli_chip_cross);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.maps_meli_chip_lateral_paddings);
        setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
        setLines(1);
        setGravity(Gravity.CENTER_VERTICAL);
        setButtonDrawable((Drawable) null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getContext().getResources().getDimensionPixelSize(R.dimen.maps_meli_chip_height));
        setLayoutParams(layoutParams);
        // Defers the checked-state replay to onMeasure, once measuredWidth is known.
        this.initialLayoutPending = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Returns the chip to its natural width and clears the metrics and drawables, so onMeasure
        // recaptures the widths after the next attach.
        super.onDetachedFromWindow();
        ChipMetrics chipMetrics = this.chipMetrics;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = chipMetrics.measuredWidth;
            setLayoutParams(layoutParams);
        }
        chipMetrics.measuredWidth = 0;
        chipMetrics.closeIconWidth = 0;
        chipMetrics.currentWidth = 0;
        chipMetrics.bounds = new Rect(0, 0, 0, 0);
        setCompoundDrawables(null, null, null, null);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        ChipMetrics chipMetrics = this.chipMetrics;
        // Capture only while either value is zero, that is after construction or detach. If
        // crossDrawable is null, closeIconWidth stays zero and the widths are recaptured on every
        // measure.
        if (chipMetrics.measuredWidth == 0 || chipMetrics.closeIconWidth == 0) {
            if (chipMetrics.crossDrawable != null) {
                chipMetrics.closeIconWidth = chipMetrics.crossDrawable.getIntrinsicWidth();
            }
            chipMetrics.measuredWidth = getMeasuredWidth();
            chipMetrics.currentWidth = getMeasuredWidth();
        }
        if (!this.initialLayoutPending) {
            return;
        }
        // First measure after attaching: replay the current checked state.
        this.initialLayoutPending = false;
        // A checked chip reruns setChecked to expand and show the cross; an unchecked chip only
        // fades the cross out, with no width animation.
        if (isChecked()) {
            setChecked(isChecked());
        } else {
            animateDisappear();
        }
    }

    /**
     * Every call rebuilds the animations, even when the state is unchanged. Nothing is animated
     * unless ViewCompat.isAttachedToWindow(this) returns true.
     */
    @Override
    public void setChecked(boolean z) {
        super.setChecked(z);
        if (ViewCompat.isAttachedToWindow(this)) {
            // Each of the four animator slots goes through helper.b before new animators are
            // built.
            d helper = this.animatorHelper;
            helper.b((AnimatorSet) helper.b_3);
            d helper2 = this.animatorHelper;
            helper2.b((ValueAnimator) helper2.c_2);
            d helper3 = this.animatorHelper;
            helper3.b((ValueAnimator) helper3.d);
            d helper4 = this.animatorHelper;
            helper4.b((ValueAnimator) helper4.e);
            if (z) {
                ChipAnimationListener chipAnimationListener = new ChipAnimationListener(this, 0);
                ChipAnimationListener chipAnimationListener2 = new ChipAnimationListener(this, 1);
                d expandHelper = this.animatorHelper;
                ChipMetrics chipMetrics = this.chipMetrics;
                int startWidth = chipMetrics.currentWidth;
                Context context = getContext();
                int measuredWidth = chipMetrics.measuredWidth;
                // Ends at measuredWidth plus the icon width minus its left padding; for example,
                // 80 + 24 − 4 = 100, so the chip grows from currentWidth to 100 with no start
                // delay.
                int endWidth = Integer.valueOf(chipMetrics.closeIconWidth - context.getResources().getDimensionPixelSize(R.dimen.maps_meli_chip_ic_close_left_padding)).intValue() + measuredWidth;
                Context context2 = getContext();
                boolean isChecked = isChecked();
                Objects.requireNonNull(expandHelper);
                expandHelper.b_3 = new AnimatorSet();
                expandHelper.c_2 = ValueAnimator.ofInt(startWidth, endWidth);
                ((ValueAnimator) expandHelper.c_2).addUpdateListener(chipAnimationListener);
                int duration = expandHelper.g(context2);
                ((ValueAnimator) expandHelper.c_2).setDuration(duration);
                ((ValueAnimator) expandHelper.c_2).setStartDelay(0L);
                // The type 1 listener goes to helper.u along with the checked state.
                expandHelper.u(chipAnimationListener2, context2, isChecked);
                // a_2 mirrors quickFilterAnimationEnabled: when it is true the width change runs
                // with e, otherwise it runs before e.
                if (expandHelper.a_2) {
                    ((AnimatorSet) expandHelper.b_3).play((ValueAnimator) expandHelper.c_2).with((ValueAnimator) expandHelper.e);
                } else {
                    ((AnimatorSet) expandHelper.b_3).play((ValueAnimator) expandHelper.c_2).before((ValueAnimator) expandHelper.e);
                }
                ((AnimatorSet) expandHelper.b_3).start();
                return;
            }
            // Unchecked: shrink from currentWidth back to measuredWidth, for example 100 to 80.
            // The collapse waits for a delay set by a resource integer and runs together with e.
            d collapseHelper = this.animatorHelper;
            ChipMetrics chipMetrics2 = this.chipMetrics;
            int startWidth2 = chipMetrics2.currentWidth;
            int endWidth2 = chipMetrics2.measuredWidth;
            ChipAnimationListener chipAnimationListener3 = new ChipAnimationListener(this, 2);
            Context context3 = getContext();
            ChipAnimationListener chipAnimationListener4 = new ChipAnimationListener(this, 3);
            boolean isChecked2 = isChecked();
            Objects.requireNonNull(collapseHelper);
            collapseHelper.b_3 = new AnimatorSet();
            collapseHelper.d = ValueAnimator.ofInt(startWidth2, endWidth2);
            ((ValueAnimator) collapseHelper.d).addUpdateListener(chipAnimationListener3);
            int duration2 = collapseHelper.g(context3);
            ((ValueAnimator) collapseHelper.d).setDuration(duration2);
            int integer = context3.getResources().getInteger(R.integer.maps_meli_chip_anim_init_second_anim);
            ((ValueAnimator) collapseHelper.d).setStartDelay(integer);
            collapseHelper.u(chipAnimationListener4, context3, isChecked2);
            ((AnimatorSet) collapseHelper.b_3).play((ValueAnimator) collapseHelper.e).with((ValueAnimator) collapseHelper.d);
            ((AnimatorSet) collapseHelper.b_3).start();
        }
    }

    /**
     * Also copies the flag into the helper's a_2 for setChecked; the new value takes effect from
     * the next setChecked, appear or disappear call.
     */
    public void setQuickFilterAnimationEnabled(boolean z) {
        this.quickFilterAnimationEnabled = z;
        d helper = this.animatorHelper;
        if (helper != null) {
            helper.a_2 = z;
        }
    }

    @Override
    public final void toggle() {
    }

    public ChipView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.chipMetrics = new ChipMetrics(context);
        getContext().getResources().getColor(R.color.maps_color_meli_chip_cross);
    }

    /**
     * Applied the next time an appear or disappear drawable is loaded; 0 turns tinting off.
     */
    public void setCustomCrossColor(int i) {
        this.crossColor = i;
    }

    @Override
    public String toString() {
        return getText().toString();
    }
}
