/*
 * Pairs a list of resource strings with a numeric cache version.
 */
package com.tortadex.driver.mvvm.model.update

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PrefetchResources(
    val resources: List<String>,
    val cacheVersion: Long,
)
