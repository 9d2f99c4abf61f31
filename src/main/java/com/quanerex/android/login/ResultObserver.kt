package com.quanerex.android.login

import android.view.View
import androidx.lifecycle.Observer
import com.quanerex.android.login.ui.ComplaintListItemDelegate
import com.tortadex.driver.R

/**
 * Shows the complaint card of the identification screen once its options are known.
 */
internal class ResultObserver(private val presenter: LoginIdentificationActivity) : Observer<ComplaintListItemDelegate?> {

    override fun onChanged(value: ComplaintListItemDelegate?) {
        val delegate = value ?: return
        presenter.dtoComponent?.apply {
            bind(presenter.getString(R.string.login_dto_title), delegate)
            visibility = View.VISIBLE
        }
    }
}
