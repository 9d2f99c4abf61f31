package com.quanerex.android.mlwebkit.page.deafultqueryparams.manager;

import com.quanerex.android.adjust.core.manager.ComponentsHelper;
import com.quanerex.android.commons.site.TaggedDelegate;
import com.quanerex.android.mlwebkit.pagenativeactions.api.PageStateProvider;

public final class DefaultQueryParamsManager implements PageStateProvider {

    /**
     * Each manager builds its own TaggedDelegate over a fresh ComponentsHelper; nothing is
     * shared between instances.
     */
    public final TaggedDelegate siteInfo = new TaggedDelegate(new ComponentsHelper());

}
