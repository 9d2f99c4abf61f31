/*
 * Builds an LMS page URL as a cold Flow that emits exactly one Result. Validation, path choice and
 * base-URL lookup all run inside the flow builder. Any exception thrown there, including the
 * argument checks, is reported to Bugsnag and emitted as a failure rather than thrown to the
 * collector.
 */
package com.quanerex.android.webkitlms.lms.web.data

import com.bugsnag.android.Bugsnag
import com.google.mlkit.common.model.LmsBaseUrls
import java.net.URLEncoder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class LmsService(private val service: LmsBaseUrls) {

    fun fetchUrl(resource: String?, site: String?): Flow<Result<String>> {
        return flow {
            if (site == null || site.isBlank()) {
                throw IllegalArgumentException("Invalid or empty site value")
            }
            if (resource == null || resource.isBlank()) {
                throw IllegalArgumentException("Invalid or empty resource value")
            }
            // Only the exact value "dashboard" maps to the fixed path. Any other value is
            // form-encoded, so "a b" becomes "/courses/a+b".
            val path = if (resource == "dashboard") {
                "/dashboard"
            } else {
                "/courses/" + URLEncoder.encode(resource, Charsets.UTF_8.toString())
            }
            emit(Result.success("${service.urls.get(site)}$path"))
        }.catch {
            Bugsnag.notify(it)
            // The flow still completes normally, so collectors must check the Result rather than
            // catch.
            emit(Result.failure(it))
        }
    }
}
