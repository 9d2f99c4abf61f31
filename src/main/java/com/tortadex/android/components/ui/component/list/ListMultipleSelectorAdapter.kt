/*
 * Keeps two sets of ids, the expanded groups and the selected packages, and builds a flat list of
 * header and item rows from them. Every change rebuilds or redraws the whole list.
 */
package com.tortadex.android.components.ui.component.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.android.components.ui.component.list.holders.PackagesViewHolder
import com.tortadex.android.components.ui.component.list.holders.ReasonHeaderViewHolder
import com.tortadex.delta_components.model.component.list.PackagesItemData
import com.tortadex.delta_components.model.component.list.ReasonHeaderData

/**
 * Collapsible groups of packages: each group is a header row followed, while expanded, by one
 * checkbox row per package. Checking the group's "all" option checks every package of the group;
 * after each change onSelectionChanged gets the index of the last selected item (-1 for none).
 */
class ListMultipleSelectorAdapter(
    private val groups: List<ReasonHeaderData>,
    private val onSelectionChanged: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every group starts expanded.
     */
    private val expandedGroups = groups.map { it.id }.toMutableSet()
    /**
     * Starts from the packages whose isChecked is true; the linked set keeps check order and
     * ignores duplicate ids.
     */
    private val selected = linkedSetOf<String>().apply {
        groups.forEach { group -> group.packages.filter { it.isChecked == true }.forEach { add(it.id) } }
    }

    /** Ids of the checked packages, in the order they were checked. */
    val selectedItems: List<String>
        get() = selected.toList()

    private sealed class Row {
        class Header(val group: ReasonHeaderData) : Row()
        class Item(val group: ReasonHeaderData, val item: PackagesItemData) : Row()
    }

    /**
     * Must be rebuilt after expandedGroups changes, since positions index into this list.
     */
    private var rows = buildRows()

    /**
     * For example, two groups of three packages with the second one collapsed give 1 + 3 + 1 = 5
     * rows.
     */
    private fun buildRows(): List<Row> = groups.flatMap { group ->
        listOf<Row>(Row.Header(group)) +
            if (group.id in expandedGroups) group.packages.map { Row.Item(group, it) } else emptyList()
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = if (rows[position] is Row.Header) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_HEADER) ReasonHeaderViewHolder.create(parent) else PackagesViewHolder.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.Header -> (holder as ReasonHeaderViewHolder).bind(
                row.group,
                row.group.packages.count { !it.itsAllOption },
                row.group.id in expandedGroups,
                ::toggleGroup
            )
            is Row.Item -> {
                val regular = row.group.packages.filter { !it.itsAllOption }
                // False for a group with no regular packages, so a group holding only "all"
                // options never counts as fully selected.
                val allSelected = regular.isNotEmpty() && regular.all { it.id in selected }
                (holder as PackagesViewHolder).bind(
                    row.item,
                    row.item.id in selected,
                    allSelected && !row.item.itsAllOption,
                    allSelected,
                ) { item, check -> markSelection(row.group, item, check) }
            }
        }
    }

    private fun toggleGroup(groupId: String) {
        // remove returns false when the group was collapsed, so the same call expands it.
        if (!expandedGroups.remove(groupId)) expandedGroups.add(groupId)
        rows = buildRows()
        notifyDataSetChanged()
    }

    private fun markSelection(group: ReasonHeaderData, item: PackagesItemData, check: Boolean) {
        // Checking the "all" option adds every package id of the group, its own included;
        // unchecking it removes them all.
        val affected = if (item.itsAllOption) group.packages else listOf(item)
        affected.forEach { if (check) selected.add(it.id) else selected.remove(it.id) }
        // The "all" option follows its group: it stays checked only while every package is.
        group.packages.filter { it.itsAllOption }.forEach { all ->
            if (group.packages.filter { !it.itsAllOption }.all { it.id in selected }) selected.add(all.id) else selected.remove(all.id)
        }
        // The whole list is redrawn because one change can flip the "all" option and other rows of
        // the group.
        notifyDataSetChanged()
        // selected spans all groups, so three checked ids give 2 and none gives -1.
        onSelectionChanged(selected.size - 1)
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}
