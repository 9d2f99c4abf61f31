package com.quanerex.android.authchallenges.commons.webview.interceptors;

import com.quanerex.android.mlwebkit.page.config.pageinterceptors.PageInterceptor;

/**
 * Holds the page id passed in and adds no behaviour of its own.
 */
public final class PageIdInterceptor implements PageInterceptor {
    public final int pageId;

    public PageIdInterceptor(int pageId) {
        super();
        this.pageId = pageId;
    }
}
