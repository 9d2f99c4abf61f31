/*
 * Loads the KYC landing data for the held KycData in viewModelScope and hands it to observers.
 */
package com.quanerex.android.remedy.mvvm.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanerex.android.remedy.core.mvvm.viewmodel.BaseViewModel
import com.quanerex.android.remedy.data.Failure
import com.quanerex.android.remedy.data.Success
import com.quanerex.android.remedy.data.repositories.KycLandingRepository
import com.quanerex.android.remedy.models.KycData
import kotlinx.coroutines.launch

class KycLandingViewModel (
    private val landingRepository: KycLandingRepository,
    private val kycData: KycData
) : BaseViewModel() {

    @JvmField
    val landingLiveData = MutableLiveData<Any>()

    /**
     * Each call starts a fresh load. The landing goes to landingLiveData, a failure to liveData.
     */
    fun requestLanding() {
        viewModelScope.launch {
            // Both branches use postValue, so results reach observers on the main thread.
            when (val result = landingRepository.getLandingResponse(kycData)) {
                is Failure -> liveData.postValue(result.error)
                is Success -> landingLiveData.postValue(result.data)
            }
        }
    }
}
