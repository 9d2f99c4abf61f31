/*
 * Holds one file-upload row inflated from remedy_item_fileupload. Its icon and name views are
 * found once at construction, and the icon name is kept for FileUploadAdapter to load into the
 * icon on bind.
 */
package com.quanerex.android.remedy.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R

class FileUploadViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    val iconName: String
) : RecyclerView.ViewHolder(
    inflater.inflate(
        R.layout.remedy_item_fileupload,
        parent,
        false
    )
) {

    companion object {
        const val VIEW_TYPE = 0
    }

    var icon: ImageView = itemView.findViewById(R.id.remedy_item_fileupload_icon)
    var nameView: TextView = itemView.findViewById(R.id.remedy_item_fileupload_name)
}
