/*
 * Backs the landing screen by starting a recovery attempt on the IO dispatcher, posting its
 * outcome to result, and reporting dismissals through tracker. Both paths use transactionId from
 * the base view model, so it must be set before either is called.
 */
package com.quanerex.android.accountrecovery.ui.landing.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanerex.android.accountrecovery.data.Resource
import com.google.mlkit.common.sdkinternal.KindWrapper
import com.quanerex.android.accountrecovery.commons.ui.viewmodel.AccountRecoveryViewModel
import com.quanerex.android.accountrecovery.data.model.RecoveryAttemptCreationRequest
import com.quanerex.android.accountrecovery.data.source.remote.AccountRecoveryRemoteDataSource
import com.quanerex.android.accountrecovery.ui.landing.tracking.LandingTracker
import com.quanerex.android.accountrecovery.ui.landing.tracking.LandingTracker.DismissType
import java.util.HashMap
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class LandingViewModel(private val repository: KindWrapper) : AccountRecoveryViewModel() {

    val tracker = LandingTracker()
    val result = MutableLiveData<Resource>()

    fun createRecovery() {
        val request = RecoveryAttemptCreationRequest("ML", transactionId)

        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used rather than setValue because this coroutine runs on an IO thread,
            // not the main thread.
            result.postValue((repository.b as AccountRecoveryRemoteDataSource).createRecovery(request))
        }
    }

    fun trackDismiss(dismissType: DismissType) {
        val bodyMap = HashMap<String, String>()
        // The enum name is lowercased for the event body, so BACK_NATIVE is sent as back_native.
        bodyMap.put("dismiss_type", dismissType.toString().lowercase())
        bodyMap.put("id", transactionId)
        tracker.trackEvent(
            tracker.buildPath("landing", "dismiss"),
            bodyMap
        )
    }

}
