/*
 * Wraps a CryptoError as the failing case of CryptoResult.
 */
package com.quanerex.android.mobile_cryptography.core.domain.results

import com.facebook.imagepipeline.nativecode.CryptoResult
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError

internal data class Failure(val error: CryptoError) : CryptoResult()
