package com.quanerex.android.webkitlms.lms.web.data;

import com.google.mlkit.common.model.d;

import kotlinx.coroutines.flow.j;
import kotlinx.coroutines.flow.s;

public final class LmsDataSource {
    public final d service;

    public LmsDataSource(final d service) {
        this.service = service;
    }

    /**
     * origin and url are passed unchanged to the fetch step, together with this source. The result
     * is returned as a plain Object.
     */
    public final Object fetchUrl(final String origin, final String url) {
        return new j(new s(new LmsService$fetchUrl$2(this, origin, url, null)), new LmsService$fetchUrl$3(null));
    }
}
