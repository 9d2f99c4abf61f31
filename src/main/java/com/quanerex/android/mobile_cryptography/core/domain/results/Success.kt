/*
 * Carries an operation's result, which may be null, as the successful case of CryptoResult.
 */
package com.quanerex.android.mobile_cryptography.core.domain.results

import com.facebook.imagepipeline.nativecode.CryptoResult

internal data class Success(val result: Any?) : CryptoResult()
