/*
 * Groups a list-item header's views: the root, a nested HeaderTitleBinding for the title row,
 * header and content containers, and a description text. The constructor stores each view as
 * given, and getRoot returns the root.
 */
package com.quanerex.android.remedies.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.textview.AndesTextView;

public final class ItemHeaderBinding implements ViewBinding {

    public final RelativeLayout rootView;

    /**
     * Nested binding, so the title text is reached as headerTitle.titleView rather than directly
     * from this class.
     */
    public final HeaderTitleBinding headerTitle;

    public final RelativeLayout headerContainer;

    public final RelativeLayout contentContainer;

    public final AndesTextView descriptionView;

    public ItemHeaderBinding(RelativeLayout rootView, HeaderTitleBinding headerTitleBinding, RelativeLayout headerContainer, RelativeLayout contentContainer, AndesTextView descriptionView) {
        this.rootView = rootView;
        this.headerTitle = headerTitleBinding;
        this.headerContainer = headerContainer;
        this.contentContainer = contentContainer;
        this.descriptionView = descriptionView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
