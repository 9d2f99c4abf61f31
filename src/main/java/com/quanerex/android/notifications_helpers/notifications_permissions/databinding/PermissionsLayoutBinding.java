/*
 * Holds the views of a permissions layout so code can reach them without lookups, and supplies the
 * root view that ViewBinding requires. The constructor stores every view together with an int
 * variant. getRoot and getRootLayout branch on that variant, but each branch returns the same
 * rootLayout field cast to RelativeLayout.
 */
package com.quanerex.android.notifications_helpers.notifications_permissions.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class PermissionsLayoutBinding implements ViewBinding {

    public final ViewGroup container;

    public final View contentView;

    public final View actionView;

    public final View titleView;

    public final View closeButton;
    /**
     * Chooses the branch in getRoot and getRootLayout. Any value, including ones other than 0 and
     * 1, still yields rootLayout.
     */
    public final int variant;
    /**
     * Declared as ViewGroup, but the constructor only accepts a RelativeLayout, so the
     * RelativeLayout casts below hold.
     */
    public final ViewGroup rootLayout;

    public PermissionsLayoutBinding(RelativeLayout rootLayout,
                                    ViewGroup container, RelativeLayout contentView, View actionView, View titleView,
                                    View closeButton, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.container = container;
        this.contentView = contentView;
        this.actionView = actionView;
        this.titleView = titleView;
        this.closeButton = closeButton;
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                return (RelativeLayout) rootLayout;
            case 1:
            default:
                // Variant 1 and every unlisted variant reach here. getRootLayout then returns the
                // same field as the variant 0 branch.
                return getRootLayout();
        }
    }

    public RelativeLayout getRootLayout() {
        switch (variant) {
            case 1:
                return (RelativeLayout) rootLayout;
            case 0:
            default:
                return (RelativeLayout) rootLayout;
        }
    }

}
