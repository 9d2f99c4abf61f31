/*
 * Fields read once by the search behaviour's constructor, where null values fall back to the
 * default URI and COLLAPSED.
 */
package com.quanerex.android.action.bar.search;

import com.quanerex.android.action.bar.base.BaseActionBarBuilder;

public final class ActionBarSearchConfig extends BaseActionBarBuilder {

    public String suggestionsUri;

    public ActionBarSearchBehaviour.ActionBarSearchType searchType;

    public String initialText;

    public String hint;

    @Override
    public final BaseActionBarBuilder self() {
        return this;
    }
}
