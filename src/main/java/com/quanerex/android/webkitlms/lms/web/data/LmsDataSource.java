package com.quanerex.android.webkitlms.lms.web.data;

import com.google.mlkit.common.model.LmsBaseUrls;


public final class LmsDataSource {
    public final LmsBaseUrls service;

    public LmsDataSource(final LmsBaseUrls service) {
        this.service = service;
    }

    /**
     * origin and url are passed unchanged to the LMS service's fetch (resource and site). The
     * result, its flow of one Result, is returned as a plain Object.
     */
    public final Object fetchUrl(final String origin, final String url) {
        return new LmsService(service).fetchUrl(origin, url);
    }
}
