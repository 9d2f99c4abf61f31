/*
 * Holds the text view of one option row, looked up once when the holder is built, plus the
 * ChallengeFragmentAdapterListener that the adapter hands it.
 */
package com.quanerex.android.remedy.adapters

import com.quanerex.android.remedy.challenges.fragments.ChallengeFragmentAdapterListener
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R

class OptionViewHolder(view: View, var listener: ChallengeFragmentAdapterListener) : RecyclerView.ViewHolder(view) {
    var textView: TextView = itemView.findViewById(R.id.remedy_item_option)

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
