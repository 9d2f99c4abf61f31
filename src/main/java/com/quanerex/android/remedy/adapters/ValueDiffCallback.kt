package com.quanerex.android.remedy.adapters

import androidx.recyclerview.widget.DiffUtil
import com.quanerex.android.remedy.dtos.Value

/**
 * Tells the options list (OptionsListAdapter) which options stay when it is filtered: the same
 * id is the same option, and it is redrawn when what it shows changed.
 */
class ValueDiffCallback : DiffUtil.ItemCallback<Value>() {

    override fun areItemsTheSame(oldItem: Value, newItem: Value) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Value, newItem: Value) =
        oldItem.label == newItem.label && oldItem.description == newItem.description &&
            oldItem.value == newItem.value
}
