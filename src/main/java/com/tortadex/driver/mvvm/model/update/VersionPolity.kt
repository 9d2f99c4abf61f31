/*
 * Holds suggested and mandatory minimum version strings plus blacklist and whitelist entries;
 * every field may be null.
 */
package com.tortadex.driver.mvvm.model.update

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class VersionPolity(
    val suggestedMinimum: String?,
    val mandatoryMinimum: String?,
    val blacklist: List<String>?,
    val whitelist: List<String>?
)
