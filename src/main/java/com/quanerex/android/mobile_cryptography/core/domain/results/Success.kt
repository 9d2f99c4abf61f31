package com.quanerex.android.mobile_cryptography.core.domain.results

import com.facebook.imagepipeline.nativecode.b

/**
 * The result is untyped and nullable, so callers must cast it.
 */
internal data class Success(val result: Any?) : b()
