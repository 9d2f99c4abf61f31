/*
 * Caches a simple table row's text, chevron and selection marker views. SelectionRowViewType hides
 * the chevron and toggles the selector to show the chosen row.
 */
package com.tortadex.driver.view.components.list.viewtypes

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R

class SimpleRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val text: TextView = itemView.findViewById(R.id.melidriver_simple_table_row_text)
    val chevron: ImageView = itemView.findViewById(R.id.melidriver_simple_table_row_chevron)
    /**
     * Typed as a plain View, since only its visibility is changed.
     */
    val selector: View = itemView.findViewById(R.id.melidriver_simple_table_row_selector)
}
