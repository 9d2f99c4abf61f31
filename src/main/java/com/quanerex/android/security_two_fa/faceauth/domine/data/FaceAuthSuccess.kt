/*
 * Success variant of FaceAuthResource. It passes its data and 0 to the base constructor.
 */
package com.quanerex.android.security_two_fa.faceauth.domine.data

data class FaceAuthSuccess<T>(val data2: T) : FaceAuthResource(data2, 0) {
    override fun toString(): String = "Success(data=$data2)"
}
