/*
 * Holds references to the five views of an addresses screen layout: root, scroll view, bottom
 * layout, header and footer.
 */
package com.quanerex.android.addresses.core.presentation.widgets;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class AddressesLayoutRefs {
    public final ConstraintLayout rootLayout;
    public final View footerView;
    public final AddressesScrollView scrollView;
    public final ConstraintLayout bottomLayout;
    public final View headerView;

    /**
     * The parameter order is root, scroll, bottom, header, footer, which differs from the field
     * declaration order, so callers must follow this order.
     */
    public AddressesLayoutRefs(ConstraintLayout rootLayout,
                               AddressesScrollView scrollView,
                               ConstraintLayout bottomLayout,
                               View headerView,
                               View footerView) {
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.bottomLayout = bottomLayout;
        this.headerView = headerView;
        this.footerView = footerView;
    }
}
