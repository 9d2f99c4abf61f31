package com.quanerex.android.andesui.checkbox.type

import android.content.Context
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.textview.color.AndesTextViewColorInterface

/** The colours a checkbox type draws each status in. */
interface AndesCheckboxTypeInterface {
    fun backgroundColor(context: Context?, status: AndesCheckboxStatus): AndesColor
    fun borderColor(context: Context?, status: AndesCheckboxStatus): AndesColor
    fun iconColor(context: Context?, status: AndesCheckboxStatus): AndesColor
    fun textColor(): AndesTextViewColorInterface
}
