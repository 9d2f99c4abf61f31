/*
 * Posts a Validation built from mIdentifier and the given ChallengeBody through
 * ValidationRepository in viewModelScope. Failures go to the inherited liveData and success data
 * to errorLiveData.
 */
package com.quanerex.android.remedy.mvvm.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanerex.android.remedy.core.mvvm.viewmodel.BaseViewModel
import com.quanerex.android.remedy.data.Failure
import com.quanerex.android.remedy.data.Success
import com.quanerex.android.remedy.data.repositories.ValidationRepository
import com.quanerex.android.remedy.dtos.Validation
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import kotlinx.coroutines.launch

class ValidationViewModel(
    private val mIdentifier: String,
    private val validationRepository: ValidationRepository
) : BaseViewModel() {

    /**
     * Starts null, so the safe call in validateInput drops success data until a caller assigns a
     * MutableLiveData here.
     */
    var errorLiveData: MutableLiveData<Any>? = null
    val validationLiveData = MutableLiveData<Any>()

    override fun onCleared() {
        super.onCleared()
        // Drops the repository's shared instance
        ValidationRepository.instance = null
    }

    fun validateInput(body: ChallengeBody) {
        viewModelScope.launch {
            when (val result = validationRepository.postValidation(Validation(mIdentifier, body))) {
                is Failure -> liveData.postValue(result.error)
                is Success -> errorLiveData?.postValue(result.data)
            }
        }
    }
}
