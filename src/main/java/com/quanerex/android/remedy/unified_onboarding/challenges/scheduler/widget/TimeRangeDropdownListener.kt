/*
 * Handles a selection in one of a time-range widget's two dropdowns. Action 0 means the opening
 * list and any other value means the closing list. The chosen time is parsed from the selected
 * item's title and put into a copy of the widget's model. Both option lists are then rebuilt
 * through updateDropdowns, and a ListenerNotifier is posted to the view's queue so the listener
 * runs after this callback returns.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget

import com.quanerex.android.andesui.dropdown.AndesDropdownItem
import com.quanerex.android.andesui.dropdown.utils.AndesDropdownDelegate
import com.quanerex.android.andesui.list.utils.AndesListCallbacks
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeModel

class TimeRangeDropdownListener(private val widget: TimeRangeWidget, private val action: Int) : AndesDropdownDelegate {
    override fun onItemSelected(andesDropDown: AndesListCallbacks, position: Int) {
        when(action){
            0 -> {
                // The first opening item is the all-day option
                widget.model = if (position == 0) {
                    // Only the all-day flag changes here, so the previous opening time stays in
                    // the model.
                    widget.model.copy(allDay = true)
                } else {
                    widget.model.copy(
                        opening = widget.openingDropdown.items[position].run {
                            TimeModel.parse(title)
                        },
                        allDay = false
                    )
                }
                // Each list is filtered by the other bound, so both lists are rebuilt. For
                // example, choosing opening TimeModel(9,0) limits the closing list to slots after
                // it.
                widget.updateDropdowns()
                widget.post(ListenerNotifier(widget, 0))
            }
            else -> {
                widget.model = widget.model.copy(
                    closing = widget.closingDropdown.items[position].run {
                        TimeModel.parse(title)
                    }
                )
                widget.updateDropdowns()
                widget.post(ListenerNotifier(widget, 1))
            }
        }
    }
}
