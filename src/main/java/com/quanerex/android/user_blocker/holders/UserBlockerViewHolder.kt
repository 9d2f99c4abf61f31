/*
 * Holds one recycler row view together with its BlockerAdapter listener, and declares view type 0.
 */
package com.quanerex.android.user_blocker.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.user_blocker.adapters.BlockerAdapter

class UserBlockerViewHolder(view: View, val listener: BlockerAdapter) : RecyclerView.ViewHolder(view) {
    companion object {
        const val ITEM_TYPE = 0
    }
}
