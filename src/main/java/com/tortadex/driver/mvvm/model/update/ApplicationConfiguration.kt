/*
 * A @Model data class grouping prefetch resources, version policy and enabled sites; all three are
 * nullable and have no defaults.
 */
package com.tortadex.driver.mvvm.model.update

import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ApplicationConfiguration(
    val resourcePrefetch: PrefetchResources?,
    val versionPolity: VersionPolity?,
    val enableSites: List<SiteId>?
)
