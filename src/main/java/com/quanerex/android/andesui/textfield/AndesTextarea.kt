package com.quanerex.android.andesui.textfield

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/**
 * A multi-line text field: it grows up to a few lines and counts characters like a text field.
 */
class AndesTextarea @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AndesTextfield(context, attrs) {

    /** The character counter under the text. */
    val counterComponent: TextView
        get() = counterView

    init {
        textComponent.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        textComponent.maxLines = 6
        textComponent.minLines = 3
        textComponent.gravity = Gravity.TOP or Gravity.START
    }
}
