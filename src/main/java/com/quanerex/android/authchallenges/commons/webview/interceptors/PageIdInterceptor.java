package com.quanerex.android.authchallenges.commons.webview.interceptors;

import com.quanerex.android.commons.core.behaviour.BehaviourRegistry;
import com.quanerex.android.mlwebkit.core.interceptors.RequestInterceptor;
import com.quanerex.android.mlwebkit.core.utils.WebKitRequest;
import com.quanerex.android.mlwebkit.page.config.pageinterceptors.PageInterceptor;
import com.quanerex.android.mlwebkit.page.pageconfig.queryparams.QueryParams;

import kotlin.coroutines.Continuation;

/**
 * Holds the page id passed in and adds no behaviour of its own.
 */
public final class PageIdInterceptor implements PageInterceptor, RequestInterceptor {
    public final int pageId;

    public PageIdInterceptor(int pageId) {
        super();
        this.pageId = pageId;
    }

    /** The page's query params and behaviours stay as they are: the id only marks the page. */
    @Override // com.quanerex.android.mlwebkit.page.config.pageinterceptors.PageInterceptor
    public void intercept(QueryParams queryParams, BehaviourRegistry behaviours) {
    }

    /** The request loads as it is: the interceptor only marks the page with its id. */
    @Override // com.quanerex.android.mlwebkit.core.interceptors.RequestInterceptor
    public Object intercept(WebKitRequest request, Continuation continuation) {
        return request;
    }
}
