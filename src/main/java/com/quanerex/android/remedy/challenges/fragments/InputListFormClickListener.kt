/*
 * Turns any click on its view into InputListFormFragment.onAddItemAction; the type value makes no
 * difference.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.view.View

class InputListFormClickListener(
    val fragment: InputListFormFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Every listener type adds an item
        when (type) {
            0 -> fragment.onAddItemAction()
            else -> fragment.onAddItemAction()
        }
    }
}
