/*
 * Forwards a click on a blank modal's control to BlankModalFragment.handleAction with the action
 * given at construction; the type value does not change the outcome.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.view.View
import com.quanerex.android.remedy.dtos.Action

class BlankModalActionListener(
    val fragment: BlankModalFragment,
    val action: Action,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Every listener type hands the action to the fragment
        when (type) {
            0 -> fragment.handleAction(action)
            else -> fragment.handleAction(action)
        }
    }
}
