/*
 * Sends a click on an action item to the fragment's handleItemAction with the row position and one
 * of the row's first two input actions.
 */
package com.quanerex.android.remedy.widgets

import android.view.View
import com.quanerex.android.remedy.challenges.fragments.InputListFormFragment
import com.quanerex.android.remedy.dtos.FilteredItemRow

/**
 * On click listener For Action item
 *
 */
public class InputActionClickListener(
    private val listener: InputListListener,
    private val position: Int,
    private val itemRow: FilteredItemRow,
    private val actionNumber: Int
) : View.OnClickListener {

    override public fun onClick(view: View?) {

        // An actionNumber of 0 picks inputAction[0], and any other value picks inputAction[1]. The
        // listener must be an InputListFormFragment and inputAction must be non-null, or the cast
        // or !! throws.
        when (actionNumber) {
            0 -> (listener as InputListFormFragment).handleItemAction(position, itemRow.inputAction!![0])
            else -> (listener as InputListFormFragment).handleItemAction(position, itemRow.inputAction!![ONE])
        }

    }

    private companion object {
        private const val ONE = 1
    }

}
