/*
 * Holds the recovery transaction id, the callback and the retry flag. They start empty and false,
 * and outside code can change them only through setRecoveryData.
 */
package com.quanerex.android.accountrecovery.commons.ui.viewmodel

import androidx.lifecycle.ViewModel

abstract class AccountRecoveryViewModel : ViewModel() {
    var transactionId: String = ""
        protected set
    var callback: String = ""
        protected set
    var retryEnabled = false
        protected set

    /**
     * Replaces all three values together. If the caller omits retryEnabled, it is reset to false.
     */
    fun setRecoveryData(transactionId: String, callback: String, retryEnabled: Boolean = false) {
        this.transactionId = transactionId
        this.callback = callback
        this.retryEnabled = retryEnabled
    }
}
