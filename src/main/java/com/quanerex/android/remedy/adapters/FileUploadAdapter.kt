/*
 * Lists file URIs in a RecyclerView, one row per URI showing an icon and the file's display name.
 * When an action is given, each row also shows an option view with the action's label. Its click
 * goes to a DispatchClickListener built from the action, this adapter and the row's URI.
 */
package com.quanerex.android.remedy.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.android.login.ui.DispatchClickListener
import com.tortadex.driver.R
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.utils.FileUtils

class FileUploadAdapter(
    val uris: MutableList<Uri>,
    val updater: ItemAdapterMarkerF,
    private val action: Action?,
    private val iconName: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates FileUploadViewHolder instances.
        holder as FileUploadViewHolder
        val uri = uris[position]
        // Without an action, the option view is left as the layout inflated it.
        action?.run {
            val actionView =
                holder.itemView.findViewById<TextView>(R.id.remedy_item_fileupload_option)
            actionView.text = label
            actionView.visibility = View.VISIBLE
            actionView.setOnClickListener(
                DispatchClickListener(
                    this,
                    this@FileUploadAdapter,
                    uri,
                    6
                )
            )
        }

        androidx.constraintlayout.widget.ScreenHelpers.loadIcon(holder.itemView.context, holder.iconName, holder.icon, null, null)
        // The display name is looked up through the content resolver on every bind.
        holder.nameView.text = FileUtils.getDisplayName(holder.itemView.context.contentResolver, uri)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FileUploadViewHolder(inflater, parent, iconName)
    }

    /**
     * The count comes straight from uris, so changes to that mutable list must be followed by a
     * notify call.
     */
    override fun getItemCount(): Int = uris.size
}
