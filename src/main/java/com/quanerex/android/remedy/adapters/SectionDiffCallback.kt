/*
 * Compares two lists for DiffUtil in one of two modes. Mode 0 treats items as InputModel and any
 * other mode treats them as PreferenceItem. In mode 0, items match when their types are equal
 * ignoring case, contents match when the models are equal, and a null list counts as empty. In
 * other modes both lists must be non-null, and items are matched and compared by category.
 */
package com.quanerex.android.remedy.adapters

import androidx.recyclerview.widget.DiffUtil
import com.quanerex.android.remedy.dtos.InputModel
import com.quanerex.notificationcenter.settings.model.PreferenceItem

class SectionDiffCallback(
    var oldSections: ArrayList<*>?,
    var newSections: ArrayList<*>?,
    private val mode: Int ) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        when (mode) {
            0 -> {
                val newSection = newSections!![newItemPosition] as InputModel
                // The old list may be null here, but getOldListSize then reports 0, so DiffUtil
                // has no old position to ask for.
                val oldSection = oldSections?.get(oldItemPosition) as InputModel?
                return newSection == oldSection
            }
            else -> {
                val oldItem = oldSections!![oldItemPosition] as PreferenceItem
                val newItem = newSections!![newItemPosition] as PreferenceItem
                // Any exception while reading categories falls through to the false at the end, so
                // the contents count as changed.
                try {
                    val oldItemCategory = oldItem.category
                    val newItemCategory = newItem.category
                    // Two null categories count as the same, while a null against a non-null
                    // category counts as different.
                    return if (oldItemCategory != null && newItemCategory != null) {
                        oldItemCategory.equals(newItemCategory)
                    } else {
                        oldItemCategory == newItemCategory
                    }
                } catch (ex: Exception) {
                    //do nothing
                }
            }
        }
        return false

    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        when (mode) {
            0 -> {
                val newSection = newSections!![newItemPosition] as InputModel
                val oldSection = oldSections?.get(oldItemPosition) as InputModel?
                return newSection.type!!.equals(oldSection?.type, ignoreCase = true)
            }
            else -> {
                val oldItem = oldSections!![oldItemPosition] as PreferenceItem
                val newItem = newSections!![newItemPosition] as PreferenceItem
                // The old item's category must be non-null, or !! throws.
                return oldItem.category!!.equals(newItem.category)
            }
        }
    }

    override fun getNewListSize(): Int {
        return when (mode) {
            // In mode 0 a null list reports size 0. Other modes require the list to be set.
            0 -> if (newSections == null) 0 else newSections!!.size
            else -> newSections!!.size
        }
    }

    override fun getOldListSize(): Int {
        return when (mode) {
            0 -> if (oldSections == null) 0 else oldSections!!.size
            else -> oldSections!!.size
        }
    }
}
