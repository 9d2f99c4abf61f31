/*
 * Shows Value options as radio rows, with list diffing done by ListAdapter through
 * ValueDiffCallback. A row's radio button is checked when its value equals filterQuery. Clicks on
 * the row and on the radio button both go to OptionClickListener, with codes 0 and 1. Filtering is
 * handed to OptionsFilter, and each list change lets the fragment callback switch between the list
 * and the empty state.
 */
package com.quanerex.android.remedy.adapters

import com.tortadex.android.charlie_toolkit.extension.setStyledText
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.remedy.challenges.fragments.KycOptionsListFragment
import com.quanerex.android.remedy.dtos.Value

class OptionsListAdapter(
    val listener: PopUpListener,
    private val fragmentCallback: OptionFilterListener?
) : ListAdapter<Value, KycOptionViewHolder>(ValueDiffCallback()), Filterable,
    AsyncListDiffer.ListListener<Value> {

    var options: MutableList<Value> = mutableListOf()
    var filterQuery = ""

    // Shows either the option list or the empty state, depending on the current list
    override fun onCurrentListChanged(
        previousList: MutableList<Value>,
        currentList: MutableList<Value>
    ) {
        // With no fragment callback, list changes toggle nothing. Otherwise the callback must be a
        // KycOptionsListFragment whose view exists, or the cast or !! throws.
        if (fragmentCallback != null) {
            // An empty list hides the recycler and shows the empty-state group; a non-empty list
            // does the reverse.
            if (currentList.isEmpty()) {
                (fragmentCallback as KycOptionsListFragment).view!!.findViewById<RecyclerView>(R.id.option_list_recycler).visibility =
                    View.GONE
                fragmentCallback.view!!.findViewById<Group>(R.id.empty_state_group).visibility =
                    View.VISIBLE
            } else {
                (fragmentCallback as KycOptionsListFragment).view!!.findViewById<Group>(R.id.empty_state_group).visibility =
                    View.GONE
                fragmentCallback.view!!.findViewById<RecyclerView>(R.id.option_list_recycler).visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * Counts the list ListAdapter currently shows, not the options field.
     */
    override fun getItemCount() = currentList.size

    /**
     * The id is the hash of the option's id widened to Long, so two ids with the same hash share
     * an item id.
     */
    override fun getItemId(position: Int) = currentList[position].id.hashCode().toLong()

    override fun getFilter(): Filter {
        return androidx.cursoradapter.widget.OptionsFilter(this)
    }

    override fun onBindViewHolder(holder: KycOptionViewHolder, position: Int) {
        val option = currentList[position]
        // Selection is by value: a row is checked when its option's value equals filterQuery.
        val selected = filterQuery == option.value
        if (option.label != null) {
            holder.titleView.setStyledText(option.label!!)
        }
        // Visibility is set in both branches, so a recycled row does not keep an earlier option's
        // description.
        if (option.description != null) {
            holder.descriptionView.visibility = View.VISIBLE
            holder.descriptionView.text = option.description
        } else {
            holder.descriptionView.visibility = View.GONE
        }
        holder.itemView.setOnClickListener(
            OptionClickListener(
                holder,
                option,
                0
            )
        )
        holder.radioButton.setOnClickListener(
            OptionClickListener(
                holder,
                option,
                1
            )
        )
        holder.radioButton.isChecked = selected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KycOptionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return KycOptionViewHolder(inflater, parent, this)
    }
}
