package com.quanerex.android.flox.engine.event_data_models

import com.google.gson.annotations.SerializedName
import com.quanerex.android.andesui.bottomsheet.title.AndesBottomSheetTitleAlignment

/** Alignment of a bottom sheet's title; [value] is the sheet's own alignment. */
enum class BottomSheetTextAlignment(val value: AndesBottomSheetTitleAlignment) {
    @SerializedName("left")
    LEFT(AndesBottomSheetTitleAlignment.LEFT_ALIGN)
}
