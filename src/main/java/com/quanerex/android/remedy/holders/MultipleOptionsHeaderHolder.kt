/*
 * Holds the title view of a header row in the multiple-options list, looked up once when the
 * holder is built.
 */
package com.quanerex.android.remedy.holders

import android.view.View
import android.widget.TextView
import com.tortadex.driver.R
import com.quanerex.android.remedy.core.holders.RemedyViewHolder

class MultipleOptionsHeaderHolder(view: View) : RemedyViewHolder(view) {

    val titleView: TextView = view.findViewById(R.id.remedy_item_multiple_options_header_title)
}
