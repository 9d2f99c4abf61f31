/*
 * Binds PreferenceItem rows into a RecyclerView, picking a layout and a binding for each RowType.
 * SINGLE rows get a switch checked from the item's value. MULTIPLE_OPTIONS rows show the matching
 * option's title and respond to clicks. Both listener fields are lateinit, so they must be set
 * before the first bind.
 */
package com.quanerex.notificationcenter.settings.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.remedy.widgets.OptionCheckedListener
import com.quanerex.android.security_two_fa.totpinapp.mvvm.view.ViewClickListener
import com.quanerex.notificationcenter.settings.model.PreferenceItem
import com.quanerex.notificationcenter.settings.model.RowType

class PreferenceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var preferenceClickListener: PreferenceClickListener
    lateinit var multipleChoicePreferenceClickListener: PreferenceSwitchListener

    var list = arrayListOf<PreferenceItem>()

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PreferenceViewHolder).let { viewHolder ->
            val item = list[position]
            viewHolder.preferenceItem = item
            viewHolder.titleView?.text = item.type.title

            when (RowType.fromPreferenceItem(item)) {
                RowType.SINGLE -> {
                    // The listener is removed before isChecked is set, because setting it on a
                    // recycled holder would otherwise fire the previous row's listener and report
                    // a change the user never made.
                    viewHolder.preferenceSwitch?.setOnCheckedChangeListener(null)
                    // Only the value "always" checks the switch; any other value, null included,
                    // leaves it off.
                    viewHolder.preferenceSwitch?.isChecked = "always" == viewHolder.preferenceItem.type.value
                    viewHolder.preferenceSwitch?.setOnCheckedChangeListener(OptionCheckedListener(viewHolder, 1))
                }
                RowType.MULTIPLE_OPTIONS -> {
                    var found = false
                    var optionPosition = 0
                    // Scans the options in order and stops at the first whose value equals the
                    // item's value. For values [a, b, c] and item value b, it stops after index 1
                    // and shows b's title. With no match or null options, the summary text is left
                    // untouched.
                    viewHolder.preferenceItem.type.options?.let { options ->
                        while (optionPosition <= options.size - 1 && !found) {
                            if (options[optionPosition].value == viewHolder.preferenceItem.type.value) {
                                found = true
                                viewHolder.summaryView?.text = options[optionPosition].title
                            }
                            optionPosition++
                        }
                    }

                    viewHolder.itemView.setOnClickListener(ViewClickListener(viewHolder, 4))
                }
                else -> {}
            }

            viewHolder.preferenceClickListener = preferenceClickListener
            viewHolder.multipleChoicePreferenceClickListener = multipleChoicePreferenceClickListener
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the RowType ordinal from getItemViewType, so MULTIPLE_OPTIONS gets the
        // value-list layout and every other type gets the plain one.
        val view = if (viewType == RowType.MULTIPLE_OPTIONS.ordinal) {
            android.view.LayoutInflater.from(parent.context).inflate(R.layout.notifcenter_settings_value_list_item, parent, false)
        } else {
            android.view.LayoutInflater.from(parent.context).inflate(R.layout.notifcenter_settings_list_item, parent, false)
        }

        return PreferenceViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return RowType.fromPreferenceItem(list[position]).ordinal
    }
}
