/*
 * Click listener for a ranked option's buttons, where the constructor used picks the behaviour.
 * Kind 0 handles the secondary button: it either selects that button's value directly or first
 * shows its pop-up in a RemedyDialog. Kind 1 selects the primary button's value on the fragment's
 * view model.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.view.View
import com.tortadex.android.components.ui.component.PairedCallback
import com.quanerex.android.commons.site.TaggedDelegate
import com.quanerex.android.remedy.core.dialogs.RemedyDialog
import com.quanerex.android.remedy.core.dialogs.RemedyDialogListener
import com.quanerex.android.remedy.dtos.OptionRanked

class OptionClickListener private constructor(
    val fragment: OptionRankedFragment,
    val option: OptionRanked,
    val kind: Int
) : View.OnClickListener {

    /**
     * Option-first argument order gives kind 0, the secondary button; the two public constructors
     * differ only in that order.
     */
    constructor(option: OptionRanked, fragment: OptionRankedFragment) :
        this(fragment, option, 0)

    constructor(fragment: OptionRankedFragment, option: OptionRanked) :
        this(fragment, option, 1)

    override fun onClick(v: View) {
        when (kind) {
            0 -> fragment.apply {
                if (option.secondaryButton?.popUp == null) {
                    // With no pop-up, the secondary button must still carry a value, or the !!
                    // throws.
                    mainViewModel.setSelectedValue(option.secondaryButton?.value!!)
                } else {
                    val popUp = option.secondaryButton!!.popUp
                    val defaultDialog = TaggedDelegate(22)
                    defaultDialog.withPopUp(popUp!!)
                    // Both listeners are set through RemedyDialog's companion rather than on this
                    // dialog instance, before it is shown.
                    RemedyDialog.primaryListener = PairedCallback(fragment, popUp)
                    // The secondary button only closes the dialog.
                    RemedyDialog.secondaryListener = RemedyDialogListener { it.dismiss() }
                    defaultDialog.build().show(fragment.childFragmentManager, "")
                }
            }
            else -> fragment.apply {
                mainViewModel.setSelectedValue(option.primaryButton?.value!!)
            }
        }
    }
}
