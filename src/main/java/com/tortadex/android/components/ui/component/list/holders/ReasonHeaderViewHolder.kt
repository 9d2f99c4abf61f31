/*
 * A RecyclerView holder for a collapsible reason group header showing a title, a subtitle prefixed
 * with a count, and a chevron for the expanded state. Expansion is not tracked here; it arrives
 * through isExpanded on each bind. A tap hands the group id to the toggleGroup callback given at
 * bind. create inflates the header layout for a parent.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.android.components.util.applyText
import com.tortadex.delta_components.model.component.StyleableText
import com.tortadex.delta_components.model.component.list.ReasonHeaderData
import com.tortadex.driver.R

class ReasonHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val headerTitle: TextView = itemView.findViewById(R.id.components_title_header_selector)
    private val headerSubtitle: TextView = itemView.findViewById(R.id.components_subtitle_header_selector)
    private val headerImageView: ImageView = itemView.findViewById(R.id.components_image_view_spinner_selector)

    fun bind(
        data: ReasonHeaderData,
        count: Int,
        isExpanded: Boolean,
        toggleGroup: (String) -> Unit
    ) {
        headerTitle.applyText(data.title)

        // The count is prefixed to the subtitle text and the subtitle's style is kept, so count 3
        // with subtitle "reasons" shows "3 reasons".
        val replaceCount = StyleableText(
            text  = "$count ${data.subtitle.text}",
            style = data.subtitle.style
        )

        headerSubtitle.applyText(replaceCount)

        // The chevron points up when the group is expanded and down when it is collapsed.
        if (isExpanded) {
            headerImageView.setImageResource(R.drawable.components_chevron_reason_up_icon)
        } else {
            headerImageView.setImageResource(R.drawable.components_chevron_reason_down_icon)
        }

        itemView.setOnClickListener(
            View.OnClickListener { toggleGroup(data.id) }
        )
    }

    companion object {
        fun create(parent: ViewGroup): ReasonHeaderViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself; the parent
            // only supplies layout params.
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.components_selector_reason_header, parent, false)
            return ReasonHeaderViewHolder(itemView)
        }

        /** A tap on the header hands the group's id to toggleGroup. */
        @JvmStatic
        fun onToggleClicked(data: ReasonHeaderData, toggleGroup: (String) -> Unit, view: View) {
            toggleGroup(data.id)
        }
    }
}
