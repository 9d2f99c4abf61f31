/*
 * Wraps an item view as a plain RecyclerView holder with no bound fields; the parent adapter
 * argument is taken but not kept.
 */
package com.quanerex.android.remedy.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.DynamicListAdapter

class SimpleViewHolder(
    parent: DynamicListAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView)
