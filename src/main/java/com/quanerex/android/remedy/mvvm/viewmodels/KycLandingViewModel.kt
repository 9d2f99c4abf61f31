package com.quanerex.android.remedy.mvvm.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanerex.android.remedy.core.mvvm.viewmodel.BaseViewModel
import com.quanerex.android.remedy.data.repositories.KycLandingRepository
import com.quanerex.android.remedy.models.KycData
import kotlinx.coroutines.launch

class KycLandingViewModel (
    private val landingRepository: KycLandingRepository,
    private val kycData: KycData
) : BaseViewModel() {

    val landingLiveData = MutableLiveData<Any>()

    /**
     * Each call starts a fresh load. Its result is ignored, and landingLiveData is not set by this
     * class.
     */
    fun requestLanding() {
        viewModelScope.launch {
            landingRepository.loadLanding(kycData)
        }
    }
}
