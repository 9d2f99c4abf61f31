package com.quanerex.android.flox.engine.flox_models

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData
import java.io.Serializable

/**
 * Data of the "paginated_list" brick: background, separator, scrolling, the request that loads
 * the next page and the one a pull-to-refresh performs.
 */
@Model
class PaginatedListBrickData(
    private val backgroundColor: String?,
    val separator: Separator?,
    val scrolling: Scrolling?,
    val paginationEvent: FloxEvent<RequestEventData>?,
    val reloadEvent: FloxEvent<RequestEventData>?
) : BackgroundColorProvider, Serializable {
    override fun getBackgroundColor(): String? = backgroundColor
}
