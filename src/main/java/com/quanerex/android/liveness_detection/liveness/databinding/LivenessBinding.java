/*
 * Holds typed references to the fourteen views of the liveness screen, so callers reach them
 * without looking them up by id. The constructor takes every view in one positional call and
 * stores each in a public final field, so the set of views is fixed once built. getRoot meets the
 * ViewBinding contract with rootView. The two actions-container getters return the vertical and
 * horizontal button rows under a second name, and getBackground returns ldBackground.
 */
package com.quanerex.android.liveness_detection.liveness.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.progress.AndesProgressIndicatorIndeterminate;

/**
 * View binding of ld_activity_liveness: the root (which is also the background view), the
 * back/close buttons, the header, body, step and footer containers, the button rows and the
 * loading spinner.
 */
public final class LivenessBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is a separate field from ldBackground, so the two are the same view
     * only if the caller passed the same object for both.
     */
    public final RelativeLayout rootView;
    public final ImageButton ldBackImageButton;
    public final RelativeLayout ldBodyContainer;
    public final ImageButton ldCloseImageButton;
    public final LinearLayout ldFooterButtonsContainer;
    public final RelativeLayout ldFooterContainer;
    public final RelativeLayout ldFooterFigureContainer;
    public final RelativeLayout ldFooterLoadingContainer;
    public final RelativeLayout ldHeaderContainer;
    public final LinearLayout ldHorizontalButtonsContainer;
    public final RelativeLayout ldBackground;
    public final AndesProgressIndicatorIndeterminate ldLoadingSpinner;
    public final RelativeLayout ldStepContainer;
    public final LinearLayout ldVerticalButtonsContainer;

    /**
     * Eight parameters are RelativeLayout and three are LinearLayout, so swapping two of the same
     * type still compiles but binds the wrong view. Callers must keep this exact order.
     */
    public LivenessBinding(
            final RelativeLayout rootView,
            final ImageButton ldBackImageButton,
            final RelativeLayout ldBodyContainer,
            final ImageButton ldCloseImageButton,
            final LinearLayout ldFooterButtonsContainer,
            final RelativeLayout ldFooterContainer,
            final RelativeLayout ldFooterFigureContainer,
            final RelativeLayout ldFooterLoadingContainer,
            final RelativeLayout ldHeaderContainer,
            final LinearLayout ldHorizontalButtonsContainer,
            final RelativeLayout ldBackground,
            final AndesProgressIndicatorIndeterminate ldLoadingSpinner,
            final RelativeLayout ldStepContainer,
            final LinearLayout ldVerticalButtonsContainer
    ) {
        // Values are stored as given with no null check, so a missing view shows up only when its
        // field is first used.
        this.rootView = rootView;
        this.ldBackImageButton = ldBackImageButton;
        this.ldBodyContainer = ldBodyContainer;
        this.ldCloseImageButton = ldCloseImageButton;
        this.ldFooterButtonsContainer = ldFooterButtonsContainer;
        this.ldFooterContainer = ldFooterContainer;
        this.ldFooterFigureContainer = ldFooterFigureContainer;
        this.ldFooterLoadingContainer = ldFooterLoadingContainer;
        this.ldHeaderContainer = ldHeaderContainer;
        this.ldHorizontalButtonsContainer = ldHorizontalButtonsContainer;
        this.ldBackground = ldBackground;
        this.ldLoadingSpinner = ldLoadingSpinner;
        this.ldStepContainer = ldStepContainer;
        this.ldVerticalButtonsContainer = ldVerticalButtonsContainer;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /** The same view as ldVerticalButtonsContainer (id ld_vertical_actions_button_container). */
    public LinearLayout getLdVerticalActionsButtonContainer() {
        return ldVerticalButtonsContainer;
    }

    /** The same view as ldHorizontalButtonsContainer (id ld_horizontal_actions_button_container). */
    public LinearLayout getLdHorizontalActionsButtonContainer() {
        return ldHorizontalButtonsContainer;
    }

    /**
     * Reads the ldBackground field. Changing this view leaves getRoot's view alone unless both
     * fields hold the same object.
     */
    public RelativeLayout getBackground() {
        return ldBackground;
    }
}
