/*
 * Sends a recovery update to the remote data source on the IO dispatcher and posts the returned
 * Resource to a LiveData for observers. The request is built from recoveryId and pendingValue at
 * the moment updateRecovery is called, so callers set both first.
 */
package com.quanerex.android.accountrecovery.ui.planner.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.mlkit.common.sdkinternal.KindWrapper
import com.quanerex.android.accountrecovery.commons.ui.viewmodel.AccountRecoveryViewModel
import com.quanerex.android.accountrecovery.data.Resource
import com.quanerex.android.accountrecovery.data.model.RecoveryUpdateRequest
import com.quanerex.android.accountrecovery.data.source.remote.AccountRecoveryRemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlannerViewModel(private val repository: KindWrapper) : AccountRecoveryViewModel() {
    internal var result = MutableLiveData<Resource>()
    internal var recoveryId: String = ""
    internal var pendingValue: String? = null
    internal fun updateRecovery() {
        val update = RecoveryUpdateRequest.DataUpdate(pendingValue)
        val request = RecoveryUpdateRequest(recoveryId, update)
        // postValue is used rather than setValue because the coroutine runs on an IO thread, not
        // the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            result.postValue(
                (repository.b as AccountRecoveryRemoteDataSource).updateRecovery(transactionId, request)
            )
        }
    }
}
