package com.quanerex.android.remedy.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.tortadex.driver.R

/**
 * A link row of the input form: its text is the input's title, and a tap runs the input's
 * on_click or actions through [listener] (the form).
 */
class InputFormActionLink @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var listener: ActionLinkListener? = null

    init {
        setTextColor(ContextCompat.getColor(context, R.color.remedy_action_link))
        val padding = resources.getDimensionPixelSize(R.dimen.remedy_action_link_padding)
        setPadding(padding, padding, padding, padding)
    }
}
