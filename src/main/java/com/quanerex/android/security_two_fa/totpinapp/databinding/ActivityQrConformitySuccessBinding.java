/*
 * Holds the success screen's root and its single button for the caller that built them. There is
 * no inflate method, so both views come through the constructor.
 */
package com.quanerex.android.security_two_fa.totpinapp.databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.quanerex.android.andesui.button.AndesButton;

/**
 * View binding of security_two_fa_totpinapp_activity_qr_conformity_success: understoodButton.
 */
public final class ActivityQrConformitySuccessBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AndesButton understoodButton;

    /**
     * Both references are stored as given, with no null check.
     */
    public ActivityQrConformitySuccessBinding(final ConstraintLayout rootView, final AndesButton understoodButton) {
        this.rootView = rootView;
        this.understoodButton = understoodButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
