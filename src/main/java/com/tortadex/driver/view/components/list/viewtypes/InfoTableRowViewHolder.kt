/*
 * Holds a table row's text and status labels, found once by id so binding code can set them
 * without repeated lookups.
 */
package com.tortadex.driver.view.components.list.viewtypes

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R

class InfoTableRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val text: TextView = itemView.findViewById(R.id.melidriver_info_table_row_text)
    val status: TextView = itemView.findViewById(R.id.melidriver_info_table_row_status)

}
