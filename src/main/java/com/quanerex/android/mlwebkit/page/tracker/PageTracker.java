package com.quanerex.android.mlwebkit.page.tracker;

import com.quanerex.android.mlwebkit.page.pageconfig.queryparams.QueryParams;

public final class PageTracker {
    public final PageEnrollmentTracker eventTracker;
    public final QueryParams queryParams;

    public PageTracker(QueryParams queryParams) {
        this.queryParams = queryParams;
        // Creates its own PageEnrollmentTracker per instance; only queryParams comes from the caller.
        this.eventTracker = new PageEnrollmentTracker();
    }
}
