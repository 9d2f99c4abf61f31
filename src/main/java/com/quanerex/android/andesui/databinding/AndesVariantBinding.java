/*
 * Lets one class hold three different layouts. Each constructor fixes variant and fills the
 * loosely typed View fields with that layout's views, and getRoot casts container to the root type
 * the variant implies. Callers must cast the View fields to whatever their variant put there.
 */
package com.quanerex.android.andesui.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.quanerex.android.andesui.modal.views.AndesModalHeaderTypeComponent;
import com.quanerex.android.andesui.pageviewer.AndesViewPager;
import com.quanerex.android.andesui.pageviewer.PageIndicator;
import com.quanerex.android.andesui.stickyscrollview.AndesStickyScrollView;
import com.quanerex.android.andesui.textview.AndesTextView;

public final class AndesVariantBinding implements ViewBinding {
    // Tells which of the layouts sharing this binding class is held.
    public final int variant;
    public final ViewGroup container;
    public final View second;
    public final View first;
    public final View third;
    public final View fourth;

    /**
     * The fourth parameter comes before the third, and both are AndesTextView, so swapping the
     * call arguments compiles but exchanges the two fields.
     */
    public AndesVariantBinding(ConstraintLayout container, LottieAnimationView second, ImageView first, AndesTextView fourth,
            AndesTextView third) {
        // Variant 2 has no case in getRoot, so it reaches the default branch and its
        // ConstraintLayout container is returned.
        this.variant = 2;
        this.container = container;
        this.second = second;
        this.first = first;
        this.fourth = fourth;
        this.third = third;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                // Only variant 0 is cast to AndesStickyScrollView, matching the container its
                // constructor takes; every other value goes through the ConstraintLayout cast.
                return (AndesStickyScrollView) container;
            case 1:
                return getConstraintLayoutRoot();
            default:
                return getConstraintLayoutRoot();
        }
    }

    public final ConstraintLayout getConstraintLayoutRoot() {
        // Both branches return the same cast, so the variant does not change the result here.
        switch (variant) {
            case 1:
                return (ConstraintLayout) container;
            default:
                return (ConstraintLayout) container;
        }
    }

    public AndesVariantBinding(ConstraintLayout container, AppCompatImageView second, LinearLayout first, PageIndicator third,
            AndesViewPager fourth) {
        this.variant = 1;
        this.container = container;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
    }

    public AndesVariantBinding(AndesStickyScrollView container, LinearLayout first, AndesModalHeaderTypeComponent third,
            AndesStickyScrollView second, AndesTextView fourth) {
        // Variant 0 is the only variant whose container is not a ConstraintLayout, which is why
        // getRoot handles it in its own case.
        this.variant = 0;
        this.container = container;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
    }
}
