package com.quanerex.android.andesui.message.bodylinks

import android.text.Spanned

/** One link: the character range [startIndex, endIndex) of a text. */
data class AndesBodyLink(val startIndex: Int, val endIndex: Int) {
    fun isValidRange(text: Spanned): Boolean = startIndex in 0..endIndex && endIndex <= text.length && startIndex < endIndex
}

/** The links of a text, and the listener told the index of the link tapped. */
data class AndesBodyLinks(val links: List<AndesBodyLink>, val listener: (Int) -> Unit)
