package com.quanerex.android.mlwebkit.page.tracker;

import com.quanerex.android.mlwebkit.page.pageconfig.queryparams.QueryParams;

public final class PageLoadTracker {
    public final EventTracker eventTracker;
    public final QueryParams queryParams;

    public PageLoadTracker(QueryParams queryParams) {
        this.queryParams = queryParams;
        // A new EventTracker per instance, separate from the one PageTracker creates.
        this.eventTracker = new EventTracker();
    }
}
