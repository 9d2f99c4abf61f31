/*
 * Holds the title, description and close-button views of a subtitle row, looked up once from the
 * row layout when the holder is created.
 */
package com.quanerex.android.remedy.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tortadex.driver.R
import com.quanerex.android.remedy.core.holders.RemedyViewHolder

class SubtitleHolder(itemView: View) : RemedyViewHolder(itemView) {

    val titleView: TextView = itemView.findViewById(R.id.subtitleTextTitle)
    val descriptionView: TextView = itemView.findViewById(R.id.subtitleTextDescription)
    val closeButton: ImageView = itemView.findViewById(R.id.remedy_subtitle_close_button)
    val defaultValue: String = "NO_STRING_VALUE"

    companion object {

        /**
         * Shares the value 0 with MultipleOptionsCheckHolder.TYPE, so this constant alone can't
         * tell the two holders apart.
         */
        const val TYPE = 0
    }
}
