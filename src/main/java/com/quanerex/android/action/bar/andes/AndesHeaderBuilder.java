/*
 * Mutable settings for AndesHeaderBehaviour; the empty default title must be replaced, and a
 * scroll view id of 0 means no scroll listener.
 */
package com.quanerex.android.action.bar.andes;

import com.quanerex.android.action.bar.base.BaseActionBarBuilder;

public final class AndesHeaderBuilder extends BaseActionBarBuilder {

    public Boolean transparent = false;
    public int scrollViewId = 0;
    public String title = "";

    public AndesHeaderBuilder() {
    }

    @Override
    public final BaseActionBarBuilder self() {
        return this;
    }
}
