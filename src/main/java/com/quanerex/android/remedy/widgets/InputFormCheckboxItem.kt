/*
 * Full-width checkbox row that inflates remedy_checkbox_list_item and exposes its title and
 * description text views for the caller to fill; the listener is only stored here and is never
 * called by this class.
 */
package com.quanerex.android.remedy.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tortadex.driver.R

class InputFormCheckboxItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_INDEX
) :
    FrameLayout(context, attrs, defStyleAttr) {

    val titleView: TextView
    val descriptionView: TextView
    var listener: CheckboxListener? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        inflate(context, R.layout.remedy_checkbox_list_item, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        titleView = findViewById(R.id.checkbox_text)
        descriptionView = findViewById(R.id.checkbox_description)
    }
}
