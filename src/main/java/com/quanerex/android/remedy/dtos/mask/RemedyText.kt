package com.quanerex.android.remedy.dtos.mask

import com.quanerex.android.remedy.widgets.MaskSpan

/**
 * The characters typed into a masked field (RemedyEditText), without the mask's literals: each
 * one fills the next slot of the pattern.
 */
class RemedyText {

    private var text: String = ""

    fun length(): Int = text.length

    fun charAt(index: Int): Char = text[index]

    /**
     * Removes the value characters from [span] start up to its end, the end not included; a span
     * end past the text removes through the end.
     */
    fun subtractFromString(span: MaskSpan) {
        val firstPart = if (span.start in 1..text.length) text.substring(0, span.start) else ""
        val lastPart = if (span.end >= 0 && span.end < text.length) text.substring(span.end) else ""
        text = firstPart + lastPart
    }

    /**
     * Inserts [toAdd] at value position [start], cut so the text holds at most [maxLength]
     * characters; returns how many were added.
     */
    fun addToString(toAdd: String, start: Int, maxLength: Int): Int {
        if (toAdd.isEmpty()) {
            return 0
        }
        require(start in 0..text.length) { "Start position $start is outside the text" }
        val room = maxLength - text.length
        val added = if (toAdd.length > room) toAdd.substring(0, maxOf(room, 0)) else toAdd
        text = text.substring(0, start) + added + text.substring(start)
        return added.length
    }

    override fun toString() = text
}
