/*
 * A view binding that serves several layouts by storing a root ViewGroup and one secondary view,
 * with layoutType deciding which stored view getRoot returns and how it is cast. The bind factory
 * checks for a progress indicator among the root's direct children and tags the result with type
 * 4. The inflate factory inflates the external-activity layout, requires its spinner and tags the
 * result with type 1. A mismatch between layoutType and the real view classes surfaces as a
 * ClassCastException when the root is requested.
 */
package com.quanerex.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortadex.driver.R;
import com.quanerex.android.andesui.progress.AndesProgressIndicatorIndeterminate;
import com.quanerex.android.ui.widgets.MeliSpinner;

/**
 * Binding shared by several layouts; {@link #layoutType} tells which one is bound.
 */
public final class LoginExternalActivityBinding implements ViewBinding {
    /**
     * Values set by the shown code: 1 from inflate, 2 from the two-view constructor, 4 from bind;
     * 0 treats rootLayout as a FrameLayout, and 3 or any unlisted value treats it as a
     * RelativeLayout.
     */
    public final int layoutType;

    @NonNull
    public final ViewGroup rootLayout;

    @NonNull
    public final ViewGroup secondaryView;

    public LoginExternalActivityBinding(@NonNull ViewGroup rootView,
            @NonNull ViewGroup secondary, int layoutType) {
        this.layoutType = layoutType;
        this.rootLayout = rootView;
        this.secondaryView = secondary;
    }

    /**
     * Roles are swapped here: the ConstraintLayout goes into secondaryView and the FrameLayout
     * into rootLayout, so for type 2 getRoot reaches the ConstraintLayout through the default
     * branch of getConstraintRoot.
     */
    public LoginExternalActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout frame) {
        this.layoutType = 2;
        this.secondaryView = rootView;
        this.rootLayout = frame;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Traces: type 1 leads to rootLayout as a ConstraintLayout, type 2 to secondaryView as a
        // ConstraintLayout, and type 4 falls to default and returns rootLayout as a
        // RelativeLayout.
        switch (layoutType) {
            case 0:
                return (FrameLayout) rootLayout;
            case 1:
                return getConstraintRoot();
            case 2:
                return getConstraintRoot();
            case 3:
                return getRelativeRoot();
            default:
                return getRelativeRoot();
        }
    }

    public RelativeLayout getRelativeRoot() {
        switch (layoutType) {
            case 3:
                return (RelativeLayout) rootLayout;
            default:
                return (RelativeLayout) rootLayout;
        }
    }

    /**
     * Only type 1 reads rootLayout; every other type reads secondaryView, which must then be a
     * ConstraintLayout.
     */
    public ConstraintLayout getConstraintRoot() {
        switch (layoutType) {
            case 1:
                return (ConstraintLayout) rootLayout;
            default:
                return (ConstraintLayout) secondaryView;
        }
    }

    @NonNull
    public static LoginExternalActivityBinding bind(@NonNull View root) {
        int id = R.id.iv_check_step_spinner;
        // findChildViewById searches only the direct children of root, so an indicator nested
        // deeper is reported as missing.
        AndesProgressIndicatorIndeterminate indicator =
                (AndesProgressIndicatorIndeterminate) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (indicator == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Type 4 reaches getRelativeRoot through the default branches, which matches the
        // RelativeLayout cast made here.
        return new LoginExternalActivityBinding((RelativeLayout) root, indicator, 4);
    }

    @NonNull
    public static LoginExternalActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add the root itself;
        // findViewById then searches the whole inflated tree.
        View root = inflater.inflate(R.layout.login_external_activity_layout, null, false);
        int id = R.id.loginExternalActivitySpinner;
        MeliSpinner spinner = (MeliSpinner) root.findViewById(id);
        if (spinner == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new LoginExternalActivityBinding((ConstraintLayout) root, spinner, 1);
    }

}
