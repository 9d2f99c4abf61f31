package com.quanerex.android.remedy.extensions

import android.view.Gravity
import android.widget.TextView
import com.quanerex.android.remedy.dtos.TextArrayAlign

/**
 * Shows the lines of [textArrayAlign] one under the other, aligned as it says (start when it says
 * nothing). The text goes through setText, so a LinkableLabel still turns its links into spans.
 */
fun TextView.setAlignedText(textArrayAlign: TextArrayAlign) {
    gravity = (textArrayAlign.align?.gravity ?: Gravity.START) or Gravity.CENTER_VERTICAL
    text = textArrayAlign.text.orEmpty().joinToString("\n")
}
