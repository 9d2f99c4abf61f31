package com.quanerex.android.andesui.textfield.links

/** One link in a text field's helper: the character range [startIndex, endIndex). */
data class AndesTextfieldLink(val startIndex: Int, val endIndex: Int)

/** The links of a text field's helper, and the listener told the index of the link tapped. */
class AndesTextfieldLinks(val links: List<AndesTextfieldLink>, val listener: (Int) -> Unit)

/** The links under the names some callers use. */
typealias LinkClickListener = AndesTextfieldLinks
typealias LinkRange = AndesTextfieldLink
