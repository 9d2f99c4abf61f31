/*
 * Feeds a RecyclerView from a list of rows while hiding rows that belong to collapsed groups. It
 * also tracks selected ids and per-row status strings, and can append a loading row at the end.
 * originalItems holds every row, and items is the visible subset that getFiltered recomputes after
 * each change. All position-based notifications index into items. View types come from the
 * registry's row holder keys, and unmatched types render with an unknown-row holder.
 */
package com.tortadex.android.components.ui.component.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.android.charlie_toolkit.extension.inflateView
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ListRowTypeRegistry
import com.tortadex.android.components.ui.component.list.holders.GroupHeaderViewHolder
import com.tortadex.android.components.ui.component.list.holders.ListViewHolder
import com.tortadex.android.components.ui.component.list.holders.UnknownListViewHolder
import com.tortadex.delta_components.model.component.list.ItemStatus
import com.tortadex.delta_components.model.component.list.ListGroup
import com.tortadex.delta_components.model.component.list.ListRow
import com.tortadex.driver.R

class ComponentListAdapter(
    newItems: List<ListRow>? = null,
    newGroup: Map<String, ListGroup>? = emptyMap(),
    preSelection: List<String>? = emptyList(),
    private val eventListener: ActionTrigger,
    private val listManager: ListRowTypeRegistry,
) : RecyclerView.Adapter<ListViewHolder<*>>() {

    private val currentSelection: MutableList<String> = preSelection?.toMutableList() ?: mutableListOf()

    var originalItems: MutableList<ListRow> = newItems?.toMutableList() ?: mutableListOf()

    /**
     * Null when newGroup is null, in which case getFiltered hides nothing and toggleGroup returns
     * at once.
     */
    val groups: MutableMap<String, ListGroup>? = newGroup?.toMutableMap()

    /**
     * Declared after originalItems and groups because getFiltered reads both during construction.
     */
    var items: List<ListRow> = getFiltered()

    val status = mutableMapOf<String, String>()

    /**
     * A view type is the index of its key in the registry map. Unknown uiTypes map to -1, which
     * onCreateViewHolder cannot match, so those rows fall back to the unknown holder.
     */
    private val supportedTypes = listManager.rowHolderTypes.keys.mapIndexed { index, type ->
        type to index
    }.toMap()

    private var isLoading: Boolean = false


    /**
     * Drops every row whose id appears in any group marked not visible. For example, a hidden
     * group with rowIds [b, c] turns rows a, b, c, d into a, d.
     */
    private fun getFiltered(): List<ListRow> {
        val filteredIds = groups
            ?.filter { !it.value.visible }
            ?.map { it.value.rowIds }
            ?.flatten()

        return originalItems.filter { filteredIds?.contains(it.id) != true }
    }

    private fun notifyItemById(selection: String) {
        val position = items.indexOfFirst { it.id == selection }
        if (position >= 0) {
            notifyItemChanged(position)
        }
    }

    fun addItems(newItems: List<ListRow>) {
        val oldItemCount = items.size
        originalItems.addAll(newItems)
        items = getFiltered()
        // Counts only newly visible rows: adding three rows of which one is in a hidden group
        // inserts two.
        notifyItemRangeInserted(oldItemCount, items.size - oldItemCount)
    }

    fun getItemIdWithPosition(position: Int): String? {
        if (position >= items.size) return null
        return items[position].id
    }

    override fun getItemViewType(position: Int): Int =
        if (isLoading && position + 1 == itemCount) {
            supportedTypes["loading_row"] ?: -1
        } else {
            supportedTypes[items[position].uiType] ?: -1
        }

    fun getPositionItem(id: String): Int = items.indexOfFirst { it.id == id }

    fun notifyNewStatuses(
        statuses: List<ItemStatus>
    ) {
        statuses.forEach { itemStatus ->
            itemStatus.itemIds.forEach { id ->
                status[id] = itemStatus.status
                val position = getPositionItem(id)
                if (position >= 0) {
                    notifyItemChanged(position)
                }
            }
        }
    }

    fun removeItem(id: String): Boolean {
        val position = items.indexOfFirst { it.id == id }
        val index = originalItems.indexOfFirst { it.id == id }

        if (index < 0) return false

        originalItems.removeAt(index)
        items = getFiltered()

        if (position >= 0) {
            notifyItemRemoved(position)
        }
        return true
    }

    fun setLoading(value: Boolean) {
        if (this.isLoading == value) return
        this.isLoading = value
        if (value) {
            // itemCount already includes the loader, so its index is itemCount - 1. With 5 rows
            // that index is 5.
            notifyItemInserted(itemCount - 1)
        } else {
            // itemCount has already shrunk, so itemCount equals the loader's old index, e.g. 5
            // with 5 rows.
            notifyItemRemoved(itemCount)
        }
    }

    fun isLoading(): Boolean {
        return isLoading
    }

    fun setSelection(selection: String) {
        // Keeps a single selection by clearing and refreshing the previous first entry before the
        // new id is added.
        currentSelection.firstOrNull()?.let {
            currentSelection.clear()
            notifyItemById(it)
        }

        currentSelection.addAll(listOf(selection))
        notifyItemById(selection)
    }

    fun toggleGroup(groupId: String) {
        val group = groups?.get(groupId) ?: return
        val ids = group.rowIds
        val visible = group.visible

        if (ids.isEmpty()) {
            return
        }

        groups[groupId] = ListGroup(
            rowIds = ids,
            visible = !visible
        )

        // A group being shown is looked up after refiltering, because its rows only exist in items
        // then. A group being hidden is looked up before refiltering. Both notify ids.size rows
        // starting at the first id, which assumes the group's rows are contiguous.
        if (!visible) {
            items = getFiltered()
            val firstPosition = getPositionItem(ids.first())

            notifyItemRangeInserted(firstPosition, ids.size)
        } else {
            val firstPosition = getPositionItem(ids.first())
            items = getFiltered()

            notifyItemRangeRemoved(firstPosition, ids.size)
        }

        // The header row is found by using the group id as a row id, and it is refreshed so it can
        // reflect the new visibility.
        val groupPosition = getPositionItem(groupId)

        if (groupPosition >= 0) {
            notifyItemChanged(groupPosition)
        }
    }

    /**
     * Maps the view type back to its registry key and builds that holder through a no-argument
     * constructor. Any missing key, class or constructor result gives the unknown-row holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder<*> =
        supportedTypes
            .filter { it.value == viewType }
            .keys
            .firstOrNull().let { type ->
                type?.let { listManager.rowHolderTypes[it] }?.typeClass?.getConstructor()?.newInstance()?.inflateAndCreate(parent)
                    ?: UnknownListViewHolder(parent.inflateView(R.layout.components_row_unknown))
        }


    override fun onBindViewHolder(holder: ListViewHolder<*>, position: Int) {
        // Loading and unknown rows are not bound to any data.
        if (isLoading && position + 1 == itemCount) return
        if (holder is UnknownListViewHolder) return

        val item = items[position]
        holder.applyData(
            id = item.id,
            data = item.data,
            eventListener = eventListener,
            selected = currentSelection.contains(item.id)
        )

        status[item.id]?.let {
            holder.onStatus(status = it)
        }

        // Notify group change color if need it
        if (holder is GroupHeaderViewHolder<*>) {
            // A header with no group entry is treated as visible.
            val visibility = groups?.get(item.id)?.visible ?: true
            holder.onGroupVisibility(visibility)
        }
    }

    fun setSelection(
        newSelection: List<String>,
        updateItemId: String
    ) {
        // Replaces the whole selection, but only the row with updateItemId is refreshed.
        currentSelection.clear()
        currentSelection.addAll(newSelection)

        notifyItemById(updateItemId)
    }

    override fun getItemCount(): Int = if (isLoading) items.size + 1 else items.size
}
