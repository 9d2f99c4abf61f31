/*
 * Full-width, wrap-height container that inflates the remedy_item_input_form_list layout into
 * itself and adds no behaviour of its own; the layout params are set in init, so every instance
 * gets them regardless of how it is created.
 */
package com.quanerex.android.remedy.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tortadex.driver.R

class BeneficiaryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) :
    FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        inflate(context, R.layout.remedy_item_input_form_list, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
