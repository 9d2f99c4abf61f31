/*
 * Binds the QR error screen. inflate creates the layout, requires its one container, and wraps
 * both in this binding, whose getRoot returns the ConstraintLayout root.
 */
package com.quanerex.android.security_two_fa.totpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tortadex.driver.R;

/**
 * View binding of security_two_fa_totpinapp_activity_qr_error: activityContainer.
 */
public final class ActivityQrErrorBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout activityContainer;

    public ActivityQrErrorBinding(final ConstraintLayout rootView, final LinearLayout activityContainer) {
        this.rootView = rootView;
        this.activityContainer = activityContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityQrErrorBinding inflate(final LayoutInflater inflater) {
        // The root is inflated detached, with no parent, so the caller must attach it itself.
        final View root = inflater.inflate(R.layout.security_two_fa_totpinapp_activity_qr_error, null, false);
        final LinearLayout activityContainer = root.findViewById(R.id.activityContainer);
        // A layout without activityContainer throws here, naming the missing resource, instead of
        // failing later on a null field.
        if (activityContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.activityContainer));
        }
        // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new ActivityQrErrorBinding((ConstraintLayout) root, activityContainer);
    }
}
