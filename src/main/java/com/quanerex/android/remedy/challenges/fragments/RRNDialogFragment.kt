package com.quanerex.android.remedy.challenges.fragments

import android.os.Bundle
import android.view.View

import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.remedy.core.activities.DebugModeBehaviour
import com.quanerex.android.ui.widgets.MeliDialog

class RRNDialogFragment(private val shownBy: ListFlag? = null) : MeliDialog() {

    /** The behaviour that showed the dialog; once the system has recreated it, that of its new activity. */
    val listener: ListFlag
        get() = shownBy ?: (requireActivity() as AbstractActivity).asWeakBehaviours()!!.findBehaviour(DebugModeBehaviour::class.java) as ListFlag

    override fun getContentLayoutId(): Int = R.layout.remedy_fragment_rrn_dialog

    /**
     * Cancel (DEFAULT_CODE, 0) closes the dialog; accept (1) switches the listener to rester mode
     * with the typed RRN.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AndesButton>(R.id.rr_cancel_button).setOnClickListener(RrnClickListener(this, DEFAULT_CODE))
        requireView().findViewById<AndesButton>(R.id.rr_accept_button).setOnClickListener(RrnClickListener(this, 1))
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
