package com.quanerex.android.flox.engine.event_data_models.search

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of "show_search": the initial query, the placeholder and the background colour. */
@Model
class ShowSearchData(
    val value: String?,
    val placeholder: String?,
    val background: String?
) : Serializable
