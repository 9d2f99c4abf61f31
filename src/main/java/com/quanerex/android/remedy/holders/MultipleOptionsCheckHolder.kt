/*
 * Holds the views of one checkbox row in a multiple-options list, looked up once from the row
 * layout when the holder is created.
 */
package com.quanerex.android.remedy.holders

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.driver.R
import com.quanerex.android.remedy.core.holders.RemedyViewHolder
import com.quanerex.android.remedy.interfaces.InteractionMarker
import com.quanerex.android.remedy.widgets.LinkableLabel

/**
 * checkboxListener is kept so the click handler can reach the row's adapter: ClickActionListener
 * branch 0 casts it to MultipleOptionsAdapter to get the shared view model.
 */
class MultipleOptionsCheckHolder(view: View, val checkboxListener: InteractionMarker) : RemedyViewHolder(view) {

    companion object {
        const val TYPE = 0
    }

    val titleView: TextView = view.findViewById(R.id.remedy_item_multiple_options_check_title)
    val descriptionView: LinkableLabel = view.findViewById(R.id.remedy_item_multiple_options_check_description)
    val checkBox: CheckBox = view.findViewById(R.id.remedy_item_multiple_options_check_box)
    val containerLayout: ConstraintLayout =
        view.findViewById(R.id.remedy_item_multiple_options_check_container)
}
