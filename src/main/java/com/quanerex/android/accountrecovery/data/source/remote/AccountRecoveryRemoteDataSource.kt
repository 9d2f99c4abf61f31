/*
 * Remote data source that forwards recovery calls to AccountRecoveryService, with one method per
 * endpoint. Each method builds the same three fixed headers and makes the suspend call inside a
 * block handed to getResult from BaseDataSource. It then returns whatever Resource getResult
 * produces from that block's Response. The service is fetched from the NetworkServices client on
 * every call rather than held in a field.
 */
package com.quanerex.android.accountrecovery.data.source.remote

import com.quanerex.android.accountrecovery.commons.source.remote.BaseDataSource
import com.quanerex.android.accountrecovery.data.Resource
import com.quanerex.android.accountrecovery.data.model.RecoveryAttemptCreationRequest
import com.quanerex.android.accountrecovery.data.model.RecoveryAttemptStatusResponse
import com.quanerex.android.accountrecovery.data.model.RecoveryOnHoldValidateResponse
import com.quanerex.android.accountrecovery.data.model.RecoveryUpdateRequest
import com.quanerex.android.accountrecovery.networking.NetworkServices

class AccountRecoveryRemoteDataSource(private val client: NetworkServices) : BaseDataSource(), RemoteDataSource {
    override suspend fun createRecovery(body: RecoveryAttemptCreationRequest): Resource {
        return getResult {
            val service = client.accountRecoveryService
            // A new map is built for each call. The three values are repeated in every method, so
            // changing one, such as the library version, means editing all three.
            val headers = hashMapOf(
                "x-device-platform" to "mobile",
                "x-mobile-os" to "android",
                "x-lib-version" to "5.1.0"
            )
            service.createRecovery(headers, body)
        }
    }

    override suspend fun updateRecovery(transactionId: String, body: RecoveryUpdateRequest): Resource {
        return getResult {
            val service = client.accountRecoveryService
            val headers = hashMapOf(
                "x-device-platform" to "mobile",
                "x-mobile-os" to "android",
                "x-lib-version" to "5.1.0"
            )
            service.updateRecovery(headers, transactionId, body)
        }
    }

    /**
     * Sends no body, and only the transaction id identifies which on-hold attempt to check.
     */
    override suspend fun validateRecoveryOnHold(transactionId: String): Resource {
        return getResult {
            val service = client.accountRecoveryService
            val headers = hashMapOf(
                "x-device-platform" to "mobile",
                "x-mobile-os" to "android",
                "x-lib-version" to "5.1.0"
            )
            service.validateRecoveryOnHold(headers, transactionId)
        }
    }
}
