/*
 * Failure variant of FaceAuthResource. It passes null data and 1 to the base constructor, and
 * exposes the wrapped FAError through getError.
 */
package com.quanerex.android.security_two_fa.faceauth.domine.data

import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FAError

data class FaceAuthFailure(val failure: FAError?) : FaceAuthResource(null, 1) {
    override fun getError(): FAError? = failure

    override fun toString(): String = "Failure(error=$failure)"
}
