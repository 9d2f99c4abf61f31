/*
 * Describes one operation by its id, plus optional details for withdraw, data loader, crypto,
 * payment experience and payment, and a window-time flag.
 */
package com.quanerex.android.security.native_reauth.domain

import com.quanerex.android.security.native_reauth.domain.crypto.CryptoData
import com.quanerex.android.security.native_reauth.domain.dataloader.DataLoader
import com.quanerex.android.security.native_reauth.domain.payment.Payment
import com.quanerex.android.security.native_reauth.domain.px.PaymentExperience
import com.quanerex.android.security.native_reauth.domain.withdraw.Withdraw
import java.io.Serializable

class OperationInformation(val operationId: String) : Serializable {

    /**
     * These properties have private setters, so code outside the class can only read them; each
     * starts as null.
     */
    var withdraw: Withdraw? = null
        private set

    var dataLoader: DataLoader? = null
        private set

    var cryptoData: CryptoData? = null
        private set

    var paymentExperience: PaymentExperience? = null
        private set

    var payment: Payment? = null
        private set


    /**
     * Starts as false and, like the fields above, can only be changed inside the class.
     */
    var ignoreWindowTime = false
        private set
}
