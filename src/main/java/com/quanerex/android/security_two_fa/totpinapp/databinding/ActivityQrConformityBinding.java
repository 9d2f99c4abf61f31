/*
 * Binds the QR conformity screen. inflate builds the layout, finds the title, the content
 * container, three buttons and the loading indicator, and fails at once if any of them is missing.
 * The role-named getters return the same three button instances, so a listener set through
 * getApproveButton and one set through getPrimaryButton land on one view.
 */
package com.quanerex.android.security_two_fa.totpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.andesui.progress.AndesProgressIndicatorIndeterminate;
import com.tortadex.driver.R;

/**
 * View binding of security_two_fa_totpinapp_activity_qr_conformity: mainTitleTextView, linearContent, confirmButton, cancelButton, closeButton, loadingView.
 */
public final class ActivityQrConformityBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView mainTitleTextView;
    public final LinearLayout linearContent;
    public final AndesButton confirmButton;
    public final AndesButton cancelButton;
    public final AndesButton closeButton;
    public final AndesProgressIndicatorIndeterminate loadingView;

    /**
     * Stores the views unchecked; inflate is the path that checks them.
     */
    public ActivityQrConformityBinding(final ConstraintLayout rootView, final TextView mainTitleTextView, final LinearLayout linearContent, final AndesButton confirmButton, final AndesButton cancelButton, final AndesButton closeButton, final AndesProgressIndicatorIndeterminate loadingView) {
        this.rootView = rootView;
        this.mainTitleTextView = mainTitleTextView;
        this.linearContent = linearContent;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.loadingView = loadingView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** The same view as confirmButton. */
    public AndesButton getPrimaryButton() {
        // The field itself is returned, so any alias and the field always refer to one object.
        return confirmButton;
    }

    /** The same view as confirmButton. */
    public AndesButton getApproveButton() {
        return confirmButton;
    }

    /** The same view as cancelButton. */
    public AndesButton getSecondaryButton() {
        return cancelButton;
    }

    /** The same view as cancelButton. */
    public AndesButton getRejectButton() {
        return cancelButton;
    }

    /** The same view as closeButton. */
    public AndesButton getTertiaryButton() {
        return closeButton;
    }

    public static ActivityQrConformityBinding inflate(final LayoutInflater inflater) {
        // The root is inflated with no parent and attachToRoot false, so it stays detached until
        // the caller attaches it, for example with setContentView(binding.getRoot()).
        final View root = inflater.inflate(R.layout.security_two_fa_totpinapp_activity_qr_conformity, null, false);
        final TextView mainTitleTextView = root.findViewById(R.id.mainTitleTextView);
        // A missing id means the layout and this class disagree. The lookups run in this order, so
        // only the first missing view is named in the exception.
        if (mainTitleTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.mainTitleTextView));
        }
        final LinearLayout linearContent = root.findViewById(R.id.linearContent);
        if (linearContent == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.linearContent));
        }
        final AndesButton confirmButton = root.findViewById(R.id.confirmButton);
        if (confirmButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.confirmButton));
        }
        final AndesButton cancelButton = root.findViewById(R.id.cancelButton);
        if (cancelButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.cancelButton));
        }
        final AndesButton closeButton = root.findViewById(R.id.closeButton);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.closeButton));
        }
        final AndesProgressIndicatorIndeterminate loadingView = root.findViewById(R.id.loadingView);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.loadingView));
        }
        // The root is cast to ConstraintLayout; a layout whose root is another type throws
        // ClassCastException here.
        return new ActivityQrConformityBinding((ConstraintLayout) root, mainTitleTextView, linearContent, confirmButton, cancelButton, closeButton, loadingView);
    }
}
