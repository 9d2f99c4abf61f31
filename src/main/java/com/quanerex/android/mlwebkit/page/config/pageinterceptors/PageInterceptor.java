package com.quanerex.android.mlwebkit.page.config.pageinterceptors;

import com.quanerex.android.commons.core.behaviour.BehaviourRegistry;
import com.quanerex.android.mlwebkit.page.pageconfig.queryparams.QueryParams;

/**
 * An interceptor of a whole page: the page runs it once, before it is created, with the page's
 * query params and its behaviours, so it can configure them.
 */
public interface PageInterceptor {

    void intercept(QueryParams queryParams, BehaviourRegistry behaviours);
}
