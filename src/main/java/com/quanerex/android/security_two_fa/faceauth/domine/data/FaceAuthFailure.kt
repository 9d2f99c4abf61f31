package com.quanerex.android.security_two_fa.faceauth.domine.data

import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FAError

/**
 * Passes nothing up to FaceAuthResource, unlike FaceAuthSuccess, which forwards data.
 */
data class FaceAuthFailure(override val error: FAError?) : FaceAuthResource() {
    override fun toString(): String = "Failure(error=$error)"
}
