package com.quanerex.android.andesui.card.style

import android.content.Context
import com.quanerex.android.andesui.card.hierarchy.AndesCardHierarchy

/** The look of a card style: the elevation a card of [hierarchy] gets, in pixels. */
interface AndesCardStyleInterface {
    fun getElevation(context: Context, hierarchy: AndesCardHierarchy): Float
}
