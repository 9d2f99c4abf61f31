/*
 * Holds one row inflated from remedy_item_linktext and exposes its text view. The view is inflated
 * without attaching to the parent, since RecyclerView attaches item views itself.
 */
package com.quanerex.android.remedy.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R

class LinkTextViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.remedy_item_linktext,
            parent,
            false
        )
    ) {

    companion object {
        const val VIEW_TYPE = 0
    }

    var textView: TextView = itemView.findViewById(R.id.remedy_item_linktext_name)
}
