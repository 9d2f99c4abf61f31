/*
 * Result when further authentication is required; the id and the transaction may be null.
 */
package com.quanerex.android.security.native_reauth.data.utils

import com.quanerex.android.security.native_reauth.domain.TransactionResponse

data class NeedReauth(val reauthId: String?, val transactionResponse: TransactionResponse?) : ReauthError()
