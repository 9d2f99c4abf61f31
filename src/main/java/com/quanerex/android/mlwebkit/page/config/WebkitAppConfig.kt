/*
 * Holds the resolved settings a webkit page runs with. The resolver builds one by copying a
 * default instance and replacing its native actions and interceptors; nullable fields stay null
 * unless set.
 */
package com.quanerex.android.mlwebkit.page.config

import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

import android.content.Context
import android.content.Intent
import com.quanerex.android.mlwebkit.configurator.validation.UrlValidator

data class WebkitAppConfig(
    var appSchema: String?,
    var isInternalDeeplinkValidator: UrlValidator?,
    var isDeeplinkSafeValidator: UrlValidator?,
    var userAgentProvider: PageConfigMarker?,
    var isUrlAuthorizedValidator: UrlValidator?,
    var nativeActions: List<PageNativeAction<*>>,
    var interceptors: WebkitPageInterceptors,
    var defaultNavigationStrategy: PageNavigationStrategy<Context, Intent>?
)
