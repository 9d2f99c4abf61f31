/*
 * Holds the checkbox of a list row, looked up once by id from the row view when the holder is
 * built.
 */
package com.tortadex.driver.view.components.list.viewtypes

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R

class CheckBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val checkBox: CheckBox = itemView.findViewById(R.id.melidriver_row_checkbox)

}
