/*
 * Forwards a click to the owning GroupItemViewHolder, passing the action's type, the group item
 * and the adapter given at construction; every mode value leads to the same handleAction call.
 */
package com.quanerex.android.remedy.adapters

import android.view.View
import com.quanerex.android.andesui.carousel.utils.CarouselAdapter
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.GroupItem

class GroupActionClickListener(val owner: GroupItemViewHolder, val action: Action, val item: GroupItem, val adapter: CarouselAdapter, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> owner.handleAction(action.type, item, adapter)
            else -> owner.handleAction(action.type, item, adapter)
        }
    }
}
