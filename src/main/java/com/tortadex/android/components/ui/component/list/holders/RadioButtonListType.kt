/*
 * Declares through ListTypeConfiguration that rows with uiType "radio_button_row_component" carry
 * RadioButtonRowComponentData, use the radio button row layout, and are bound by a
 * RadioButtonRowViewHolder built over the given view.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import com.tortadex.android.components.ui.component.list.ListTypeConfiguration
import com.tortadex.delta_components.model.component.list.RadioButtonRowComponentData
import com.tortadex.driver.R

@ListTypeConfiguration(
    uiType = "radio_button_row_component",
    dataType = RadioButtonRowComponentData::class
)
class RadioButtonListType : ListRowType<RadioButtonRowViewHolder>() {
    override val layout: Int
        get() = R.layout.components_radio_button_row_component

    override fun create(view: View): RadioButtonRowViewHolder {
        return RadioButtonRowViewHolder(view)
    }
}
