package com.quanerex.android.webkitlms.lms.web.data

import kotlinx.coroutines.flow.Flow

/**
 * The LMS module's repository: resolves the LMS page of a resource on a site through [service].
 */
class WebKitLmsRepository(private val service: LmsService) {

    /**
     * One [Result]: the page URL, or the failure of an empty resource or site.
     */
    fun getLmsUrl(resource: String?, site: String?): Flow<Result<String>> =
        service.fetchUrl(resource, site)
}
