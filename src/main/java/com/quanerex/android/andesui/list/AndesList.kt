package com.quanerex.android.andesui.list

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.andesui.list.size.AndesListViewItemSize
import com.quanerex.android.andesui.list.type.AndesListType
import com.quanerex.android.andesui.list.utils.AndesListViewHolder
import com.quanerex.android.andesui.list.utils.ClickDispatcher
import com.quanerex.android.andesui.list.utils.ListDelegate
import com.quanerex.android.andesui.list.utils.AndesListCallbacks

/**
 * The design system's list: a vertical list whose rows its delegate counts, describes and handles
 * taps for. The type adds a chevron, radio button or checkbox to each row.
 */
class AndesList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    size: AndesListViewItemSize = AndesListViewItemSize.MEDIUM,
    type: AndesListType = AndesListType.SIMPLE
) : RecyclerView(context, attrs) {

    constructor(context: Context, size: AndesListViewItemSize, type: AndesListType) : this(context, null, size, type)

    var size: AndesListViewItemSize = size
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    var type: AndesListType = type
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    @set:JvmName("setListDelegate")
    var delegate: AndesListCallbacks? = null
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    /** The row last tapped, shown checked in RADIO_BUTTON and CHECK_BOX lists. */
    var selectedPosition: Int = NO_POSITION
        private set

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = RowAdapter()
        isNestedScrollingEnabled = false
    }

    fun setDelegate(delegate: AndesListCallbacks) {
        this.delegate = delegate
    }

    /** Asks the delegate again for every row. */
    fun refreshListAdapter() {
        adapter?.notifyDataSetChanged()
    }

    private inner class RowAdapter : Adapter<AndesListViewHolder>(), ListDelegate {
        override fun getItemCount(): Int = delegate?.getItemCount(this@AndesList) ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AndesListViewHolder = AndesListViewHolder(context)

        override fun onBindViewHolder(holder: AndesListViewHolder, position: Int) {
            val owner = delegate ?: return
            val item = owner.createListItem(this@AndesList, holder.itemView, position)
            holder.bind(
                AndesListItemConfig(
                    item.titleText, item.descriptionText, null, item.icon, item.size, type,
                    position == selectedPosition, item.isFocused
                )
            )
            holder.itemView.setOnClickListener(ClickDispatcher(this, this@AndesList, position, 0))
        }

        /** A tap: marks the row chosen, redraws the old and new rows, and tells the owner. */
        override fun selectItem(andesList: AndesList, position: Int) {
            val previous = selectedPosition
            selectedPosition = position
            if (previous != NO_POSITION) notifyItemChanged(previous)
            notifyItemChanged(position)
            delegate?.onItemClick(andesList, position)
        }
    }

}
