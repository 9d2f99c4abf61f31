/*
 * Holds the button of an action row, looked up once when the holder is built, together with the
 * ItemHolderWrapper passed in for it.
 */
package com.quanerex.android.remedy.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton

class ActionButtonViewHolder(view: View, var listener: ItemHolderWrapper) : RecyclerView.ViewHolder(view) {
    var button: AndesButton = itemView.findViewById(R.id.remedy_item_button)

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
