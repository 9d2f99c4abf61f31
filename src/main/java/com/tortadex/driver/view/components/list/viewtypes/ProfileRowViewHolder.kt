/*
 * Caches the title, hint, badge and image views of a profile row. ProfileRowViewType fills them on
 * each bind, choosing which of the badge, hint and image are visible.
 */
package com.tortadex.driver.view.components.list.viewtypes

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.tortadex.driver.view.components.ImageRectangleBadgeView

class ProfileRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val title: TextView = itemView.findViewById(R.id.melidriver_profile_row_title)
    val hint: TextView = itemView.findViewById(R.id.melidriver_profile_row_hint)
    val badge: ImageRectangleBadgeView = itemView.findViewById(R.id.melidriver_profile_badge)
    /**
     * Shown only for tappable rows, so it marks rows that open something when clicked.
     */
    val image: ImageView = itemView.findViewById(R.id.melidriver_delivery_list_item_img)
}
