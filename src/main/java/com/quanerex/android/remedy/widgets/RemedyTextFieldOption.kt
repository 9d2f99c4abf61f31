package com.quanerex.android.remedy.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * The option beside a RemedyTextField (e.g. "I don't have one"): checking it is told to the
 * field's accessory listener.
 */
class RemedyTextFieldOption @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    lateinit var listener: AccessoryListener
        private set

    fun setListener(listener: AccessoryListener) {
        this.listener = listener
        setOnCheckedChangeListener(OptionCheckedListener(this, 0))
    }
}
