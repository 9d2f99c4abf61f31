/*
 * Holds the header behaviour's settings, which its constructor reads once. The collapse mode
 * defaults to pin, and the three ids default to View.NO_ID, meaning none.
 */
package com.quanerex.android.action.bar.header;

import android.view.View;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quanerex.android.action.bar.base.BaseActionBarBuilder;

public final class HeaderActionBarConfig extends BaseActionBarBuilder {

    public int collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN;

    public int headerLayoutId = View.NO_ID;

    public int footerLayoutId = View.NO_ID;

    public int groupViewId = View.NO_ID;

    public HeaderActionBarConfig() {
        scrollFlags = 3;
    }

    @Override
    public final BaseActionBarBuilder self() {
        return this;
    }
}
