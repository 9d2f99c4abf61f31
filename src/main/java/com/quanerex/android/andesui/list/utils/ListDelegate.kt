package com.quanerex.android.andesui.list.utils

import com.quanerex.android.andesui.list.AndesList

/** Handles a tap on a list row. */
interface ListDelegate {
    fun selectItem(andesList: AndesList, position: Int)
}
