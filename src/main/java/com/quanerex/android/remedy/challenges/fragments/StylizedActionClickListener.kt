/*
 * Submits its action to the StylizedFragment on every click; kind has no effect, because the when
 * has only an else branch.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.view.View
import com.quanerex.android.remedy.dtos.Action

class StylizedActionClickListener(
    val fragment: StylizedFragment,
    val action: Action,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            else -> fragment.submitAction(action)
        }
    }
}
