/*
 * Inflates the enrollment-token layout with no parent and keeps its root ConstraintLayout and the
 * loading indicator found inside it. inflate builds the binding, and getRoot returns that root for
 * the caller to attach.
 */
package com.quanerex.android.security_two_fa.totpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.quanerex.android.andesui.progress.AndesProgressIndicatorIndeterminate;
import com.tortadex.driver.R;

/**
 * View binding of security_two_fa_totpinapp_activity_enrollment_token: its root and the loading view.
 */
public final class SecurityTwoFaTotpinappActivityEnrollmentTokenBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AndesProgressIndicatorIndeterminate loadingView;

    public SecurityTwoFaTotpinappActivityEnrollmentTokenBinding(final ConstraintLayout rootView, final AndesProgressIndicatorIndeterminate loadingView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SecurityTwoFaTotpinappActivityEnrollmentTokenBinding inflate(final LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the inflated root unattached, so the caller
        // must add it to a window or view itself.
        final View root = inflater.inflate(R.layout.security_two_fa_totpinapp_activity_enrollment_token, null, false);
        // The cast requires the layout's root element to be a ConstraintLayout, or it throws
        // ClassCastException.
        return new SecurityTwoFaTotpinappActivityEnrollmentTokenBinding((ConstraintLayout) root, root.findViewById(R.id.loadingView));
    }
}
