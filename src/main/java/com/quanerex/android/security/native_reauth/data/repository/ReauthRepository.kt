/*
 * Sends one verify request for an operation and turns the HTTP status into a ReauthError subtype.
 * verifyReauth passes the attestation token and context to the shared ReauthServices.api. For
 * every status it handles, it then reads X-REAUTH-ID from the raw response headers. A 204 reply
 * gives the id and token from headers only, 201 adds the parsed TransactionResponse, 403 adds a
 * BlockResponse parsed from the error body, and any other status keeps only its code.
 */
package com.quanerex.android.security.native_reauth.data.repository

import com.quanerex.android.commons.serialization.SerializationManager
import com.quanerex.android.security.native_reauth.data.service.ReauthServices
import com.quanerex.android.security.native_reauth.data.utils.NeedBlock
import com.quanerex.android.security.native_reauth.data.utils.NeedReauth
import com.quanerex.android.security.native_reauth.data.utils.NoNeedReauth
import com.quanerex.android.security.native_reauth.data.utils.OtherCodeError
import com.quanerex.android.security.native_reauth.data.utils.ReauthError
import com.quanerex.android.security.native_reauth.domain.BlockResponse
import com.quanerex.android.security.native_reauth.domain.ReauthenticationContext

class ReauthRepository {

    private val reauthServices = ReauthServices.instance

    suspend fun verifyReauth(
        operationId: String,
        attestationToken: String,
        reauthenticationContext: ReauthenticationContext
    ): ReauthError {
        val response = ReauthServices.api.verifyOperation(
            "2.12.0",
            attestationToken,
            operationId,
            reauthenticationContext
        )
        return when (response.code()) {
            204 -> { NoNeedReauth(response.raw().header("X-REAUTH-ID"), response.raw().header("X-REAUTH-TOKEN")) }
            201 -> {
                NeedReauth(response.raw().header("X-REAUTH-ID"), response.body())
            }

            403 -> {
                // When there is no error body, blocked stays null, so NeedBlock can carry a null
                // BlockResponse.
                val blocked = response.errorBody()?.string()?.let {
                    SerializationManager.getInstance().deserialize(it, BlockResponse::class.java)
                }
                NeedBlock(blocked, response.raw().header("X-REAUTH-ID"))
            }

            else -> {
                // For example, a 500 reply becomes OtherCodeError(500), with no headers kept.
                OtherCodeError(response.code())
            }
        }

    }
}
