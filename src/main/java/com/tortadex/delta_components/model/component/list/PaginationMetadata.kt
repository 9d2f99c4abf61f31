/*
 * Describes a paged list's window (offset, limit, count), an optional bottom offset and next-page
 * parameters.
 */
package com.tortadex.delta_components.model.component.list

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PaginationMetadata(
    var offset: Int,
    var limit: Int,
    var count: Int,
    var reachBottomOffset: Int? = 0,
    var nextPageParams: Map<String, String> = emptyMap()
)
