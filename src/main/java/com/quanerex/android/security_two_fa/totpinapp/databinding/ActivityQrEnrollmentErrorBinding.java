/*
 * Holds the enrollment error screen's ConstraintLayout root and its content layout. It is built
 * only through the constructor, with the caller passing both views, and there is no lookup or null
 * check.
 */
package com.quanerex.android.security_two_fa.totpinapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of security_two_fa_totpinapp_activity_qr_enrollment_error: contentLayout.
 */
public final class ActivityQrEnrollmentErrorBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout contentLayout;

    public ActivityQrEnrollmentErrorBinding(final ConstraintLayout rootView, final LinearLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
