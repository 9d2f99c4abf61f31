/*
 * Binds each CountrySelectorItem to a row showing its name resource and a radio button. The button
 * is checked only where the position equals selectedPosition. Each view holder receives this
 * adapter, which gives it access to the selection state and the callback.
 */
package com.tortadex.driver.mvvm.countryselector

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.tortadex.driver.mvvm.model.countryselector.CountrySelectorItem

class CountrySelectorAdapter(
    val countries: List<CountrySelectorItem>,
    val onSelectionEnabled: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Minus one matches no position, so no row starts checked.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CountrySelectorViewHolder(
            this, LayoutInflater.from(parent.context).inflate(
                R.layout.melidriver_country_selector_row,
                parent, false
            )
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewModel = countries[position]
        val selected = position == selectedPosition
        (holder as CountrySelectorViewHolder).run {
            textView.setText(itemViewModel.countryNameResId)
            radioButton.isChecked = selected
        }
    }

    override fun getItemCount() = countries.size
}
