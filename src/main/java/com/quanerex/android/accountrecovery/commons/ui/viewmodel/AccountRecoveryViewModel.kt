package com.quanerex.android.accountrecovery.commons.ui.viewmodel

import androidx.lifecycle.ViewModel

abstract class AccountRecoveryViewModel : ViewModel() {
    /**
     * These stay empty until setRecoveryData runs. retryEnabled falls back to false when that
     * argument is omitted.
     */
    protected var transactionId: String = ""
    protected var callback: String = ""
    protected var retryEnabled = false

    fun setRecoveryData(transactionId: String, callback: String, retryEnabled: Boolean = false) {
        this.transactionId = transactionId
        this.callback = callback
        this.retryEnabled = retryEnabled
    }
}
