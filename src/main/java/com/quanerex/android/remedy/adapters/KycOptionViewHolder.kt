package com.quanerex.android.remedy.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R

/** A row of the options list: the option's label, its description and the radio button that marks it chosen. */
class KycOptionViewHolder(inflater: LayoutInflater, parent: ViewGroup, val adapter: OptionsListAdapter) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.remedy_item_kyc_option, parent, false)) {

    val titleView: TextView = itemView.findViewById(R.id.remedy_item_kyc_option_title)
    val descriptionView: TextView = itemView.findViewById(R.id.remedy_item_kyc_option_description)
    val radioButton: RadioButton = itemView.findViewById(R.id.remedy_item_kyc_option_radio)
}
