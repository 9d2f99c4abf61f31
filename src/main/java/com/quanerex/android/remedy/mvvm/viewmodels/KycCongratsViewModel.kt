package com.quanerex.android.remedy.mvvm.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanerex.android.remedy.core.mvvm.viewmodel.BaseViewModel
import com.quanerex.android.remedy.data.Failure
import com.quanerex.android.remedy.data.Success
import com.quanerex.android.remedy.data.repositories.KycCongratsRepository
import com.quanerex.android.remedy.models.KycData
import kotlinx.coroutines.launch

class KycCongratsViewModel(
    private val congratsRepository: KycCongratsRepository,
    private val kycData: KycData
) : BaseViewModel() {

    val congratsLiveData = MutableLiveData<Any>()

    override fun onCleared() {
        super.onCleared()
        // Drops the repository's shared instance
        KycCongratsRepository.instance = null
    }

    /**
     * Each call launches a new load with no duplicate guard. The congrats go to congratsLiveData,
     * a failure to liveData.
     */
    fun requestCongrats() {
        viewModelScope.launch {
            when (val result = congratsRepository.getCongratsResponse(kycData)) {
                is Failure -> liveData.postValue(result.error)
                is Success -> congratsLiveData.postValue(result.data)
            }
        }
    }
}
