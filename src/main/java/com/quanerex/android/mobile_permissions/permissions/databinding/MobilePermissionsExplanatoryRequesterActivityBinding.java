/*
 * Inflates the explanatory permissions screen's layout with no parent, then finds its content
 * container, so callers get both views as ConstraintLayouts or an exception when the container is
 * absent.
 */
package com.quanerex.android.mobile_permissions.permissions.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortadex.driver.R;

/**
 * Binds mobile_permissions_explanatory_requester_activity: the screen's root and the layout the
 * explanatory modal's fragment is placed in.
 */
public final class MobilePermissionsExplanatoryRequesterActivityBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final ConstraintLayout contentLayout;

    private MobilePermissionsExplanatoryRequesterActivityBinding(ConstraintLayout root, ConstraintLayout contentLayout) {
        this.rootLayout = root;
        this.contentLayout = contentLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static MobilePermissionsExplanatoryRequesterActivityBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root view,
        // and the cast requires that root to be a ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(
            R.layout.mobile_permissions_explanatory_requester_activity, null, false);
        ConstraintLayout contentLayout = root.findViewById(R.id.mobile_permissions_content_layout);
        // findViewById gives null when the layout lacks this id; throwing here names the missing
        // view instead of storing a null field.
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: mobile_permissions_content_layout");
        }
        return new MobilePermissionsExplanatoryRequesterActivityBinding(root, contentLayout);
    }
}
