/*
 * Holds the settings a caller fills in inside the startConfiguration block. Every field is
 * mutable; the strings and the provider default to null, and the lists default to empty.
 */
package com.quanerex.android.mlwebkit.configurator

import com.quanerex.android.mlwebkit.page.config.PageConfigMarker
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

data class WebkitStartupConfig(
    var appScheme: String? = null,
    var platformId: String? = null,
    var appName: String? = null,
    var userAgentProvider: PageConfigMarker? = null,
    var externalSafeSchemes: List<String> = emptyList(),
    var allowedDomains: List<String> = emptyList(),
    var nativeActionList: List<PageNativeAction<*>> = emptyList(),
)
