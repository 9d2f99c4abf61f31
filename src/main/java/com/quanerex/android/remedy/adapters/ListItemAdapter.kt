/*
 * A RecyclerView adapter over an untyped list, where the row kind is fixed for the whole list by
 * the constructor's viewType and not chosen per position. Mode 0 shows StyledListItem rows with
 * icons, mode 1 shows FilteredRowText rows as either a title or a description, and any other value
 * shows Option search results. onCreateViewHolder and onBindViewHolder switch on that same field,
 * so every item must match the mode's type or the casts throw.
 */
package com.quanerex.android.remedy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.remedy.dtos.FilteredRowText
import com.quanerex.android.remedy.dtos.StyledListItem
import com.quanerex.android.remedy.unified_onboarding.dtos.Option
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchResultViewHolder
import com.tortadex.driver.R

class ListItemAdapter(val items: List<Any>, val viewType: Int): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shows the given TextView and fills it from the FilteredRowText at position; the caller is
     * responsible for hiding the other view.
     */
    fun bindRowText(itemView: View, stringId: Int, position: Int) {
        val rowTextTV = itemView.findViewById<TextView>(stringId)
        rowTextTV.visibility = View.VISIBLE
        rowTextTV.text = (items[position] as FilteredRowText).text
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This switches on the adapter's field, not on the parameter, which stays at the default 0
        // because getItemViewType is not overridden.
        when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.remedy_icon_item, parent, false)
                return TextViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.remedy_row_text_item, parent, false)
                return ButtonViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.remedy_ou_custom_item, parent, false)
                return SearchResultViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val textViewHolder = holder as TextViewHolder
                val htmlLabelView = textViewHolder.itemView.findViewById<TextView>(R.id.remedy_icon_item_label)
                val imageView = textViewHolder.itemView.findViewById<ImageView>(R.id.remedy_icon_item_image)
                htmlLabelView.text = (items[position] as StyledListItem).label
                ScreenHelpers.loadIcon(textViewHolder.itemView.context,
                    (items[position] as StyledListItem).icon,
                    imageView
                )
            }
            1 -> {
                val buttonViewHolder = holder as ButtonViewHolder
                val itemView = buttonViewHolder.itemView

                // type is compared ignoring case. Any other value leaves both views as a recycled
                // holder left them.
                when {
                    (items[position] as FilteredRowText).type.equals("title", ignoreCase = true) -> {
                        bindRowText(itemView, R.id.item_title, position)
                        // The other view is hidden because a recycled holder may have shown it.
                        itemView.findViewById<TextView>(R.id.item_description).visibility = View.GONE
                    }
                    (items[position] as FilteredRowText).type.equals("description", ignoreCase = true) -> {
                        bindRowText(itemView, R.id.item_description, position)
                        itemView.findViewById<TextView>(R.id.item_title).visibility = View.GONE
                    }
                }
            }
            else -> {
                val viewHolder = holder as SearchResultViewHolder
                val item = items[position] as Option
                viewHolder.titleView.text = item.title
                if (item.description.isNullOrEmpty()) {
                    viewHolder.descriptionView.visibility = View.GONE
                } else {
                    viewHolder.descriptionView.visibility = View.VISIBLE
                    viewHolder.descriptionView.text = item.description
                }
                // INVISIBLE keeps the divider's space but hides it on the last row, so with 3
                // items only position 2 has no visible divider.
                viewHolder.dividerView.visibility =
                    if (position == items.size - 1)
                        View.INVISIBLE
                    else
                        View.VISIBLE
            }
        }
    }

    /**
     * Every mode returns items.size; the switch does not change the count.
     */
    override fun getItemCount(): Int {
        when (viewType) {
            0 -> {
                return items.size
            }
            1 -> {
                return items.size
            }
            else -> return items.size
        }
    }
}
