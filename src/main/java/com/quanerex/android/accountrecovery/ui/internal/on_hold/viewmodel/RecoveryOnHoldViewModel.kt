/*
 * Runs an on-hold validation request on the IO dispatcher and publishes the returned Resource
 * through a LiveData that the screen can observe. The request goes through the repository's b
 * member, cast to AccountRecoveryRemoteDataSource, and uses the transactionId held by the base
 * view model as read at the moment of the call.
 */
package com.quanerex.android.accountrecovery.ui.internal.on_hold.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.mlkit.common.sdkinternal.KindWrapper
import com.quanerex.android.accountrecovery.commons.ui.viewmodel.AccountRecoveryViewModel
import com.quanerex.android.accountrecovery.data.Resource
import com.quanerex.android.accountrecovery.data.source.remote.AccountRecoveryRemoteDataSource
import com.quanerex.android.accountrecovery.ui.internal.on_hold.tracking.OnHoldTracking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RecoveryOnHoldViewModel(private val repository: KindWrapper) : AccountRecoveryViewModel() {

    val tracking = OnHoldTracking()

    var validationResult = MutableLiveData<Resource>()

    fun validateRecoveryOnHold() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is required because this block runs on an IO thread, where LiveData's
            // setValue would throw.
            validationResult.postValue(
                (repository.b as AccountRecoveryRemoteDataSource).validateRecoveryOnHold(transactionId)
            )
        }
    }
}
