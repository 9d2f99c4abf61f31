package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** The title of a bottom sheet and its alignment. */
@Model
class BottomSheetTitle(
    val text: String?,
    val alignment: BottomSheetTextAlignment?
) : Serializable
