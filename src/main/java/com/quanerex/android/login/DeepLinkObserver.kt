package com.quanerex.android.login

import android.net.Uri
import android.view.View
import androidx.lifecycle.Observer
import com.quanerex.android.commons.core.intent.SafeIntent

/**
 * When the challenge carries an "account_access" support link, the identification screen's help
 * button appears and opens it.
 */
internal class DeepLinkObserver(private val presenter: LoginIdentificationActivity) : Observer<Uri> {

    override fun onChanged(value: Uri) {
        presenter.secondaryActionView?.apply {
            visibility = View.VISIBLE
            setOnClickListener { presenter.startActivity(SafeIntent(presenter, value)) }
        }
    }
}
