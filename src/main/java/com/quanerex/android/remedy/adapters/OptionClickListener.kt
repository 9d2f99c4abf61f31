package com.quanerex.android.remedy.adapters

import android.view.View
import com.quanerex.android.remedy.dtos.Value

/**
 * A tap on an options list row (mode 0) or on its radio button (mode 1): the option becomes the
 * chosen one, the list redraws its radio buttons and the screen is told the chosen value.
 */
class OptionClickListener(
    val holder: KycOptionViewHolder,
    val option: Value,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (mode == 0) {
            holder.radioButton.isChecked = true
        }
        val adapter = holder.adapter
        adapter.filterQuery = option.value.orEmpty()
        adapter.notifyDataSetChanged()
        adapter.listener.onLinkClicked(adapter.filterQuery)
    }
}
