/*
 * Error model that Gson can fill and that can be parcelled or thrown. Its lookup methods take the
 * first operation whose code equals the argument and return one field of that operation's data.
 */
package com.quanerex.android.security_two_fa.faceauth.domine.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class FAError (
    @SerializedName("message") override val message: String? = null,
    @SerializedName("code") var code: Int? = null,
    @SerializedName("operations") val operations: List<FAOperation>? = null
) : Parcelable, Throwable(message) {

    /**
     * Returns null when operations is null, when no code matches, or when the matching operation's
     * transaction id is null. For operations with codes a, b and a, a lookup of a reads the first
     * one.
     */
    fun isTransactionIdAvailable(operationCode: String): String? {
        return operations?.firstOrNull { it.code == operationCode }?.data?.transanctionId
    }

    /**
     * Falls back to false when operations is null or no operation matches.
     */
    fun isOperationAvailable(operationCode: String): Boolean {
        return operations?.firstOrNull { it.code == operationCode }?.data?.available ?: false
    }

    fun isDeeplinkAvailable(operationCode: String): String? {
        return operations?.firstOrNull { it.code == operationCode }?.data?.deeplink
    }

    fun isFirstNameAvailable(operationCode: String): String? {
        return operations?.firstOrNull { it.code == operationCode }?.data?.firstname
    }
}
