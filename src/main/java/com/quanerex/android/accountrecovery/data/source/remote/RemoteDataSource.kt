package com.quanerex.android.accountrecovery.data.source.remote

import com.quanerex.android.accountrecovery.data.Resource
import com.quanerex.android.accountrecovery.data.model.RecoveryAttemptCreationRequest
import com.quanerex.android.accountrecovery.data.model.RecoveryUpdateRequest

/**
 * The account recovery service's calls, as the recovery screens' repository holds them: start an
 * attempt, send a challenge's result and validate an attempt on hold.
 */
interface RemoteDataSource {
    suspend fun createRecovery(body: RecoveryAttemptCreationRequest): Resource

    suspend fun updateRecovery(transactionId: String, body: RecoveryUpdateRequest): Resource

    suspend fun validateRecoveryOnHold(transactionId: String): Resource
}
