package com.quanerex.android.andesui.card.hierarchy

import com.tortadex.driver.R

/** PRIMARY cards are white; SECONDARY cards are light grey. */
enum class AndesCardHierarchy(val backgroundColorRes: Int) {
    PRIMARY(R.color.andes_white),
    SECONDARY(R.color.andes_gray_070_solid)
}
