package com.quanerex.android.remedy.extensions

import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.tortadex.driver.R
import com.quanerex.android.remedy.dtos.types.TextSize
import com.quanerex.android.remedy.dtos.TextArrayAlign

/**
 * Shows the lines of [textArrayAlign] one under the other, aligned as it says (start when it says
 * nothing). The text goes through setText, so a LinkableLabel still turns its links into spans.
 */
fun TextView.setAlignedText(textArrayAlign: TextArrayAlign) {
    gravity = (textArrayAlign.align?.gravity ?: Gravity.START) or Gravity.CENTER_VERTICAL
    text = textArrayAlign.text.orEmpty().joinToString("\n")
}

/**
 * Applies a size named as the server names it ("xxsmall", "xsmall", "small", "medium", "large");
 * an unknown name leaves the size as it is.
 */
fun TextView.setTextSize(size: String) {
    val textSize = TextSize.values().firstOrNull { it.name.equals(size, ignoreCase = true) } ?: return
    val dimension = when (TextSizeSwitchMap.`$SwitchMap$com$mercadolibre$android$remedy$dtos$types$TextSize`[textSize.ordinal]) {
        1 -> R.dimen.ui_fontsize_xxsmall
        2 -> R.dimen.ui_fontsize_xsmall
        3 -> R.dimen.ui_fontsize_small
        4 -> R.dimen.ui_fontsize_medium
        else -> R.dimen.ui_fontsize_large
    }
    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(dimension))
}
