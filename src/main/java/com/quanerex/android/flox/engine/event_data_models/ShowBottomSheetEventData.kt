package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of "show_bottom_sheet": the brick shown in the sheet and how the sheet looks. */
@Model
class ShowBottomSheetEventData(builder: ShowBottomSheetEventDataBuilder) : Serializable {
    val brickId: String? = builder.brickId
    val title: BottomSheetTitle? = builder.title
    val peekHeight: Int = builder.peekHeight
    val state: String? = builder.state
    val contentMargin: String? = builder.contentMargin
}
