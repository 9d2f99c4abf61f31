package com.quanerex.android.mlwebkit.page.tracker;

import com.quanerex.android.mlwebkit.page.pageconfig.queryparams.QueryParams;

public final class PageLoadTracker {
    public final PageEnrollmentTracker eventTracker;
    public final QueryParams queryParams;

    public PageLoadTracker(QueryParams queryParams) {
        this.queryParams = queryParams;
        // A new PageEnrollmentTracker per instance, separate from the one PageTracker creates.
        this.eventTracker = new PageEnrollmentTracker();
    }
}
