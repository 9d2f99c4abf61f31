/*
 * Holds the views of a paged layout: a ConstraintLayout root, an inner content ConstraintLayout, a
 * PageIndicator and an AndesViewPager, all handed in by the caller.
 */
package com.quanerex.android.andesui.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.pageviewer.AndesViewPager;
import com.quanerex.android.andesui.pageviewer.PageIndicator;

public final class AndesViewPagerBinding implements ViewBinding {
    public final ConstraintLayout content;
    public final PageIndicator indicator;
    public final AndesViewPager pager;
    public final ConstraintLayout rootView;

    /**
     * The first ConstraintLayout argument becomes the root and the second becomes content; both
     * share a type, so only position separates them.
     */
    public AndesViewPagerBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, PageIndicator pageIndicator, AndesViewPager andesViewPager) {
        this.rootView = constraintLayout;
        this.content = constraintLayout2;
        this.indicator = pageIndicator;
        this.pager = andesViewPager;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
