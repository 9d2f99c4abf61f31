/*
 * Holds the views of the QR cancel screen as public final fields, so callers reach them without
 * lookups, and getRoot returns the ConstraintLayout root. There is no inflate method here, so
 * whoever builds the binding passes every view in.
 */
package com.quanerex.android.security_two_fa.totpinapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.quanerex.android.andesui.button.AndesButton;

/**
 * View binding of security_two_fa_totpinapp_activity_qr_cancel: descriptionQrCancelTextView, primaryButton, secondButton, titleQrCancelTextView.
 */
public final class ActivityQrCancelBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView descriptionQrCancelTextView;
    public final AndesButton primaryButton;
    public final AndesButton secondButton;
    public final TextView titleQrCancelTextView;

    /**
     * Each view is stored exactly as given, with no null check.
     */
    public ActivityQrCancelBinding(final ConstraintLayout rootView, final TextView descriptionQrCancelTextView, final AndesButton primaryButton, final AndesButton secondButton, final TextView titleQrCancelTextView) {
        this.rootView = rootView;
        this.descriptionQrCancelTextView = descriptionQrCancelTextView;
        this.primaryButton = primaryButton;
        this.secondButton = secondButton;
        this.titleQrCancelTextView = titleQrCancelTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
