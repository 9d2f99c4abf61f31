/*
 * Compound view that shows a chip label over a background and a torch icon. It inflates its layout
 * into itself and routes clicks through ChipClickListener to an optional ActionableListener. Label
 * changes run animations on the label and its background. Torch show and hide use a circular
 * reveal when the icon is attached to a window. The animating flag is set when a hide reveal
 * starts, and while it is set ChipClickListener drops torch clicks.
 */
package com.quanerex.android.scanner.base.internal.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ChipTextEndListener;
import androidx.recyclerview.widget.TorchRevealListener;
import androidx.transition.KindAnimatorListener;

import com.tortadex.driver.R;
import com.quanerex.android.remedies.utils.ViewAnimationListener;

/**
 * Chip view that let you show a chip text and a interactive torch button
 */
public final class ActionableChipView extends ConstraintLayout {
    public static final int NO_STATE = 0;
    /**
     * May be null; click listeners read it at click time and skip the callback when it is null.
     */
    public ActionableListener actionableListener;
    public View chipBackground;
    public TextView chipText;
    public ImageView torchView;
    /**
     * Read by ChipClickListener to ignore torch clicks; it is set to true here only when a hide
     * reveal starts.
     */
    public boolean animating;

    public ActionableChipView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ActionableChipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ActionableChipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Chooses one of three cases: hide the label, show it from empty, or replace existing text.
     */
    private void setTextWithAnimation(CharSequence text) {
        // Null or empty text means the label should be hidden.
        boolean hideView = (text == null || text.length() == 0);
        // A label whose current text is empty counts as already hidden, so hiding it again does
        // nothing.
        boolean viewHidden = chipText.getText().length() == 0;
        if (hideView && viewHidden) {
            return;
        }
        if (hideView) {
            // Hide case: slide the label down by its own height, then shrink the background from
            // the label's measured width to zero.
            Animator translateUpAnimation = createTranslationAnimator(chipText, 0, chipText.getHeight());
            Animator backgroundWidthAnimation = createWidthAnimator(chipBackground, chipText.getMeasuredWidth(), 0);
            AnimatorSet sequentiallyAnimatorSet = new AnimatorSet();
            sequentiallyAnimatorSet.playSequentially(translateUpAnimation, backgroundWidthAnimation);
            sequentiallyAnimatorSet.addListener(new KindAnimatorListener(this, sequentiallyAnimatorSet, 4));
            sequentiallyAnimatorSet.start();
        } else if (viewHidden) {
            // Show case: nothing visible needs to go out first, so the new text animates straight
            // in.
            animateChipText(text);
        } else {
            // Replace case: only the slide-out runs here; the new text is handed to
            // ChipTextEndListener rather than set now.
            Animator animatorNewText = createTranslationAnimator(chipText, 0, chipText.getHeight());
            animatorNewText.addListener(new ChipTextEndListener(this, animatorNewText, text, 3));
            AnimatorSet sequentiallyAnimatorSet = new AnimatorSet();
            sequentiallyAnimatorSet.play(animatorNewText);
            sequentiallyAnimatorSet.start();
        }
    }

    /**
     * Sets the text while the label is hidden, measures its new width, then grows or shrinks the
     * background from the old width to the new one and only afterwards slides the label up into
     * place. For example, going from an empty label (width 0) to a 120-pixel one, the background
     * goes 0 to 120, then the text rises from its height to 0.
     */
    public final void animateChipText(CharSequence text) {
        int widthBeforeChanged = chipText.getMeasuredWidth();
        chipText.setVisibility(View.INVISIBLE);
        chipText.setText(text);
        // Passing 0 for both specs means an unspecified measure spec, so the measured width is the
        // text's natural width.
        chipText.measure(0, 0);
        int widthAfterChanged = chipText.getMeasuredWidth();
        Animator translateTextAnimator = createTranslationAnimator(chipText, chipText.getHeight(), 0);
        // Mode 0 makes the label visible when its slide starts, so the hidden text appears only as
        // it moves in.
        translateTextAnimator.addListener(new ChipAnimatorListener(this, translateTextAnimator, 0));
        Animator backgroundWidthAnimator = createWidthAnimator(chipBackground, widthBeforeChanged, widthAfterChanged);
        // Mode 1 makes the background visible when its width change starts.
        backgroundWidthAnimator.addListener(new ChipAnimatorListener(this, backgroundWidthAnimator, 1));
        AnimatorSet sequentiallyAnimatorSet = new AnimatorSet();
        sequentiallyAnimatorSet.playSequentially(backgroundWidthAnimator, translateTextAnimator);
        sequentiallyAnimatorSet.start();
    }

    /**
     * Animates integer widths from start to end with ease in and out; each value goes to
     * ViewAnimationListener for the view. No duration is set, so the ValueAnimator default of 300
     * ms applies.
     */
    public final Animator createWidthAnimator(View view, int startWidth, int endWidth) {
        ValueAnimator widthAnimator = ValueAnimator.ofInt(startWidth, endWidth);
        widthAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        widthAnimator.addUpdateListener(new ViewAnimationListener(view, widthAnimator, 1));
        return widthAnimator;
    }

    /**
     * Slides the view vertically between two offsets over 250 ms with ease in and out; a positive
     * Y moves it down.
     */
    public final Animator createTranslationAnimator(View view, float translationY, float translationYEnd) {
        Animator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, translationY, translationYEnd);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(250);
        return animator;
    }

    /**
     * Called from each constructor. The layout is inflated into this view, so the looked-up
     * children belong to it.
     */
    public final void initViews(@NonNull Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.ml_scanner_actionable_chip_layout, this);
        chipBackground = view.findViewById(R.id.chipBackground);
        chipText = view.findViewById(R.id.chipView);
        torchView = view.findViewById(R.id.torch);
        // Action 0 marks the label and 1 the torch for ChipClickListener.
        chipText.setOnClickListener(new ChipClickListener(this, 0));
        torchView.setOnClickListener(new ChipClickListener(this, 1));
    }

    public void setActionableListener(@Nullable ActionableListener actionableListener) {
        this.actionableListener = actionableListener;
    }

    public void setChipText(CharSequence text) {
        // Skips the animation when the label was not found.
        if (chipText == null) {
            return;
        }
        setTextWithAnimation(text);
    }

    public void setChipContentDescription(String contentDescription) {
        chipText.setContentDescription(contentDescription);
    }

    public void setTorchSelected(boolean active) {
        // FrameActionListener reads this selected state to decide the next torch state.
        torchView.setSelected(active);
    }

    public void setTorchVisibility(boolean visible) {
        Animator revealAnimator = null;
        // Returns early when the torch is already in
        // the requested state.
        if (torchView == null || (visible ? torchView.getVisibility() == View.VISIBLE : torchView.getVisibility() == View.INVISIBLE)) {
            return;
        }
        if (torchView != null) {
            // A detached view gets its visibility set directly, with no reveal; a circular reveal
            // cannot be created for a detached view.
            if (!torchView.isAttachedToWindow()) {
                torchView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            } else {
                View view = torchView;
                if (view == null) {
                    revealAnimator = null;
                } else if (!view.isAttachedToWindow()) {
                    view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                } else {
                    // The reveal is centered in the icon. For a 48 by 48 icon, the center is (24,
                    // 24) and the radius is 24.
                    int cX = view.getMeasuredWidth() / 2;
                    int cY = view.getMeasuredHeight() / 2;
                    int finalRadius = Math.max(view.getWidth(), view.getHeight()) / 2;
                    revealAnimator = ViewAnimationUtils.createCircularReveal(view, cX, cY, visible ? 0 : finalRadius, visible ? finalRadius : 0);
                }
                // A reveal is not started while the animating flag is set.
                if (revealAnimator != null && !animating) {
                    // Only a hide sets the flag; a show leaves it false, so torch clicks stay
                    // enabled.
                    animating = !visible;
                    revealAnimator.setDuration(1000);
                    revealAnimator.addListener(new TorchRevealListener(this, visible));
                    // A show reveal needs the icon visible before it starts so that the growing
                    // circle is drawn.
                    if (visible) {
                        torchView.setVisibility(View.VISIBLE);
                    }
                    revealAnimator.start();
                }
            }
        }
    }
}
