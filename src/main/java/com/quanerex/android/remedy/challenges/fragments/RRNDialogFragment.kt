package com.quanerex.android.remedy.challenges.fragments

import android.os.Bundle
import android.view.View

import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.ui.widgets.MeliDialog

class RRNDialogFragment(val listener: ListFlag) : MeliDialog() {

    override fun getContentLayoutId(): Int = R.layout.remedy_fragment_rrn_dialog

    /**
     * Cancel reports DEFAULT_CODE (0) and accept reports 1. The listener gets the code before the
     * dialog is dismissed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AndesButton>(R.id.rr_cancel_button).setOnClickListener {
            listener.onFlagClick(DEFAULT_CODE)
            this.dismiss()
        }
        requireView().findViewById<AndesButton>(R.id.rr_accept_button).setOnClickListener {
            listener.onFlagClick(1)
            this.dismiss()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
