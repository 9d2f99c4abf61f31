/*
 * Gives typed access to the views of the custom camera screen: the root, the containers that hold
 * the camera preview, spinner, figures, step view, footer buttons and flash, the confirmation
 * image and two image buttons. inflate creates the tree without a parent and passes it to bind,
 * which looks every view up once by id, casts it and hands all fifteen to the constructor in a
 * fixed order. The two action containers are handled differently: they are not held in fields but
 * searched for under the root each time their getter runs, so they can be reached even when they
 * enter the tree after binding.
 */
package com.quanerex.android.remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortadex.driver.R;

/**
 * Binding of iv_activity_custom_camera: the camera view's container and its loading spinner, the
 * header, body and footer containers (each with the container its figures are drawn into), the
 * step view and footer buttons containers, the flash overlay, the confirmation image, and the
 * back and close buttons.
 */
public final class IvActivityCustomCameraBinding implements ViewBinding {

    /**
     * Also the value of getRoot. bind fills it with the inflated view itself, not with a lookup.
     */
    public final RelativeLayout ivCustomCameraActivityRoot;

    public final RelativeLayout ivCameraViewContainer;

    public final RelativeLayout ivCameraLoadingSpinnerContainer;

    public final RelativeLayout ivHeaderContainer;

    public final RelativeLayout ivHeaderFigureContainer;

    public final RelativeLayout ivBodyContainer;

    public final RelativeLayout ivFigureContainer;

    public final RelativeLayout ivStepViewContainer;

    public final RelativeLayout ivFooterContainer;

    public final RelativeLayout ivFooterFigureContainer;

    public final RelativeLayout ivFooterButtonsContainer;

    public final RelativeLayout ivFlashContainer;

    public final SimpleDraweeView ivConfirmationImage;

    public final ImageButton ivBackButton;

    public final ImageButton ivCloseButton;

    /**
     * Arguments are stored in the order given, so bind must pass them in this same order. Most
     * share the RelativeLayout type, so a swap would still compile.
     */
    public IvActivityCustomCameraBinding(
        RelativeLayout ivCustomCameraActivityRoot,
        RelativeLayout ivCameraViewContainer,
        RelativeLayout ivCameraLoadingSpinnerContainer,
        RelativeLayout ivHeaderContainer,
        RelativeLayout ivHeaderFigureContainer,
        RelativeLayout ivBodyContainer,
        RelativeLayout ivFigureContainer,
        RelativeLayout ivStepViewContainer,
        RelativeLayout ivFooterContainer,
        RelativeLayout ivFooterFigureContainer,
        RelativeLayout ivFooterButtonsContainer,
        RelativeLayout ivFlashContainer,
        SimpleDraweeView ivConfirmationImage,
        ImageButton ivBackButton,
        ImageButton ivCloseButton) {
        this.ivCustomCameraActivityRoot = ivCustomCameraActivityRoot;
        this.ivCameraViewContainer = ivCameraViewContainer;
        this.ivCameraLoadingSpinnerContainer = ivCameraLoadingSpinnerContainer;
        this.ivHeaderContainer = ivHeaderContainer;
        this.ivHeaderFigureContainer = ivHeaderFigureContainer;
        this.ivBodyContainer = ivBodyContainer;
        this.ivFigureContainer = ivFigureContainer;
        this.ivStepViewContainer = ivStepViewContainer;
        this.ivFooterContainer = ivFooterContainer;
        this.ivFooterFigureContainer = ivFooterFigureContainer;
        this.ivFooterButtonsContainer = ivFooterButtonsContainer;
        this.ivFlashContainer = ivFlashContainer;
        this.ivConfirmationImage = ivConfirmationImage;
        this.ivBackButton = ivBackButton;
        this.ivCloseButton = ivCloseButton;
    }

    public static IvActivityCustomCameraBinding inflate(LayoutInflater inflater) {
        // No parent and attachToRoot false, so the tree is created detached and the caller adds
        // getRoot() where it belongs.
        return bind(inflater.inflate(R.layout.iv_activity_custom_camera, null, false));
    }

    public static IvActivityCustomCameraBinding bind(View view) {
        // The root must be a RelativeLayout or this cast throws ClassCastException. An id missing
        // from the layout yields null for that field rather than an error.
        return new IvActivityCustomCameraBinding((RelativeLayout) view,
            (RelativeLayout) view.findViewById(R.id.iv_camera_view_container),
            (RelativeLayout) view.findViewById(R.id.iv_camera_loading_spinner_container),
            (RelativeLayout) view.findViewById(R.id.iv_header_container),
            (RelativeLayout) view.findViewById(R.id.iv_header_figure_container),
            (RelativeLayout) view.findViewById(R.id.iv_body_container),
            (RelativeLayout) view.findViewById(R.id.iv_figure_container),
            (RelativeLayout) view.findViewById(R.id.iv_step_view_container),
            (RelativeLayout) view.findViewById(R.id.iv_footer_container),
            (RelativeLayout) view.findViewById(R.id.iv_footer_figure_container),
            (RelativeLayout) view.findViewById(R.id.iv_footer_buttons_container),
            (RelativeLayout) view.findViewById(R.id.iv_flash_container),
            (SimpleDraweeView) view.findViewById(R.id.iv_confirmation_image),
            (ImageButton) view.findViewById(R.id.iv_back_button),
            (ImageButton) view.findViewById(R.id.iv_close_button));
    }

    @Override
    public final View getRoot() {
        return this.ivCustomCameraActivityRoot;
    }

    /** The step's action buttons stacked one under another, inside the footer buttons container. */
    public LinearLayout getVerticalActionsContainer() {
        // findViewById runs on each call, not at bind, so the result reflects the current tree. A
        // container added after binding is found, and null comes back while no view with this id
        // is present.
        return ivCustomCameraActivityRoot.findViewById(R.id.iv_vertical_actions_container);
    }

    /** The step's action buttons side by side, inside the footer buttons container. */
    public LinearLayout getHorizontalActionsContainer() {
        // Uses the same per-call lookup as the vertical container, under its own id, so each
        // getter's result is independent of the other's.
        return ivCustomCameraActivityRoot.findViewById(R.id.iv_horizontal_actions_container);
    }
}
