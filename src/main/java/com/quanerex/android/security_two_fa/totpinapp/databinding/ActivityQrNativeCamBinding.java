/*
 * Holds the native camera screen's root, typed as a plain View rather than a ConstraintLayout, and
 * its ConstraintLayout as a separate field. Both come through the constructor unchecked.
 */
package com.quanerex.android.security_two_fa.totpinapp.databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of security_two_fa_totpinapp_activity_qr_native_cam: nativeCamLayout.
 */
public final class ActivityQrNativeCamBinding implements ViewBinding {
    public final View rootView;
    public final ConstraintLayout nativeCamLayout;

    public ActivityQrNativeCamBinding(final View rootView, final ConstraintLayout nativeCamLayout) {
        this.rootView = rootView;
        this.nativeCamLayout = nativeCamLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
