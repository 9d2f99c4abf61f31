package com.tortadex.delta_components.model.component.list

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Response-page model.
 */
@Model
data class ListPageResponse(
    val values: List<ListRow>? = null,
    val paginationMetadata: PaginationMetadata? = null
)
