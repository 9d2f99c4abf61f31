package com.quanerex.android.andesui.list.type

import android.content.Context

/** The row accessory of a list: none, a chevron, a radio button or a checkbox. */
enum class AndesListType {
    SIMPLE,
    CHEVRON,
    RADIO_BUTTON,
    CHECK_BOX
}

/** Gives the list type it stands for. */
interface AndesListTypeInterface {
    fun getType(context: Context): AndesListType
}
