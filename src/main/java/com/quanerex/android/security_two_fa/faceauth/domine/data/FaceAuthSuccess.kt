package com.quanerex.android.security_two_fa.faceauth.domine.data

/**
 * toString reads Success(data=null) when data is absent.
 */
data class FaceAuthSuccess(override val data: Any?) : FaceAuthResource(data) {
    override fun toString(): String = "Success(data=$data)"
}
