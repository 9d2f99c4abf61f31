package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of "dismiss_bottom_sheet": the brick shown in the sheet. */
@Model
class DismissBottomSheetEventData(builder: DismissBottomSheetEventDataBuilder) : Serializable {
    val brickId: String? = builder.brickId
}
