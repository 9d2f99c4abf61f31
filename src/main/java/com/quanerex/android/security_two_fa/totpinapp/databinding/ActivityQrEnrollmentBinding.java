/*
 * Holds the QR enrollment screen's root, its button, its loading indicator and its toolbar as
 * final fields. The caller constructs it with views it has already found, since this class has no
 * inflate method.
 */
package com.quanerex.android.security_two_fa.totpinapp.databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.andesui.progress.AndesProgressIndicatorIndeterminate;
import com.quanerex.android.uicomponents.toolbar.MeliToolbar;

/**
 * View binding of security_two_fa_totpinapp_activity_qr_enrollment: button, loadingIndicator, toolbar.
 */
public final class ActivityQrEnrollmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AndesButton button;
    public final AndesProgressIndicatorIndeterminate loadingIndicator;
    public final MeliToolbar toolbar;

    /**
     * No argument is checked, so a null view stays null in its field.
     */
    public ActivityQrEnrollmentBinding(final ConstraintLayout rootView, final AndesButton button, final AndesProgressIndicatorIndeterminate loadingIndicator, final MeliToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.loadingIndicator = loadingIndicator;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
