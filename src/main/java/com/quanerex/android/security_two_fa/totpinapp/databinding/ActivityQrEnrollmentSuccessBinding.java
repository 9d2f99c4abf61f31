/*
 * Holds the enrollment success screen's root, button, title text and toolbar as final fields.
 * Without an inflate method, the caller supplies every view, so the fields match whatever was
 * passed in.
 */
package com.quanerex.android.security_two_fa.totpinapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.uicomponents.toolbar.MeliToolbar;

/**
 * View binding of security_two_fa_totpinapp_activity_qr_enrollment_success: button, titleTextView, toolbar.
 */
public final class ActivityQrEnrollmentSuccessBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AndesButton button;
    public final TextView titleTextView;
    public final MeliToolbar toolbar;

    /**
     * Stores each view as given; nothing here checks for null.
     */
    public ActivityQrEnrollmentSuccessBinding(final ConstraintLayout rootView, final AndesButton button, final TextView titleTextView, final MeliToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.titleTextView = titleTextView;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
