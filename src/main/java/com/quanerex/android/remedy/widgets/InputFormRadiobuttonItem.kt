/*
 * Full-width radio button row that inflates remedy_radiobutton_list_item and exposes its title,
 * description and radio button views for the caller to fill and check.
 */
package com.quanerex.android.remedy.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import com.tortadex.driver.R

class InputFormRadiobuttonItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_INDEX
) :
    FrameLayout(context, attrs, defStyleAttr) {

    val titleView: TextView
    val descriptionView: TextView
    var radioButton: RadioButton?

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        inflate(context, R.layout.remedy_radiobutton_list_item, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        titleView = findViewById(R.id.radio_button_title)
        descriptionView = findViewById(R.id.radio_button_description)
        // Kept nullable, so callers must handle a layout that lacks this id.
        radioButton = findViewById(R.id.input_form_radio_button)
    }
}
