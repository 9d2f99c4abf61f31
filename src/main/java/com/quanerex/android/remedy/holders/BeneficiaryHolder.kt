package com.quanerex.android.remedy.holders

import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.remedy.widgets.BeneficiaryItemView
import com.quanerex.android.remedy.widgets.InputListListener

/**
 * A beneficiary row of an input list: the adapter fills its text rows and hands its input
 * actions' taps to [listener].
 */
class BeneficiaryHolder(itemView: BeneficiaryItemView, val listener: InputListListener) :
    RecyclerView.ViewHolder(itemView)
