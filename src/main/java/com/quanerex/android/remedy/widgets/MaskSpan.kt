package com.quanerex.android.remedy.widgets

/**
 * A range of value positions of a masked field (RemedyEditText): [start] and [end] stay -1 until
 * an edit covers a slot.
 */
class MaskSpan {
    var start: Int = -1
    var end: Int = -1
}
