/*
 * Drives a KYC challenge flow: it fetches the first challenge, posts answers from single,
 * multiple-choice and IV screens through ChallengeRepository, and holds UI state for selected
 * values and linkable events. Every network call runs in viewModelScope and wraps its outcome in a
 * new Success or Failure on resultLiveData. The body being sent stays in challengeBody or
 * challengeMultipleBody until a call succeeds, when resetBodies clears both.
 */
package com.quanerex.android.remedy.mvvm.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanerex.android.remedy.core.mvvm.viewmodel.BaseViewModel
import com.quanerex.android.remedy.core.utils.Linkable
import com.quanerex.android.remedy.data.Failure
import com.quanerex.android.remedy.data.Success
import com.quanerex.android.remedy.data.repositories.ChallengeRepository
import com.quanerex.android.remedy.dtos.ChallengeData
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.bodies.ChallengeMultipleBody
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.interfaces.ActionEventListener
import com.quanerex.android.remedy.models.KycData
import kotlinx.coroutines.launch

class MainViewModel(
    private val challengeRepository: ChallengeRepository,
    private val kycData: KycData
) : BaseViewModel(), ActionEventListener {

    @JvmField
    var challengeLiveData = MutableLiveData<ChallengeResponse>()
    val selectedValue = MutableLiveData<String>()
    val valueList = MutableLiveData<List<Any>>()
    val challengeMultipleResult = MutableLiveData<Any>()
    val errorsLiveData = MutableLiveData<Any>()
    val loadingLiveData = MutableLiveData<Boolean>()
    var resultLiveData = MutableLiveData<Any>()
    val ivResultLiveData = MutableLiveData<Any>()
    val linkableLiveData = MutableLiveData<Linkable>()
    var challengeMultipleBody: ChallengeMultipleBody? = null
    var challengeBody: ChallengeBody? = null
    var lastAction: String? = null

    override fun onCleared() {
        super.onCleared()
        // Drops the repository's shared instance
        ChallengeRepository.instance = null
    }

    fun requestChallenge() {
        // The fetch runs only while challengeLiveData has no value; once it has one, repeat calls
        // do nothing.
        if (challengeLiveData.value != null) {
            return
        }

        // Set before the request runs, so lastAction reports "initialize" even while it is
        // pending or after it fails.
        lastAction = "initialize"
        viewModelScope.launch {
            when (val result = challengeRepository.getChallenge(ChallengeData(kycData))) {
                is Failure -> resultLiveData.postValue(Failure(result.error))
                is Success -> {
                    // Any body left from an earlier failed post is dropped once a fresh challenge
                    // arrives.
                    resetBodies()
                    resultLiveData.postValue(Success(result.data))
                }
            }
        }
    }

    fun sendChallenge(body: ChallengeBody) {
        // Stored before the call, so it stays readable if the post fails; only success clears it.
        challengeBody = body
        viewModelScope.launch {
            when (val result = challengeRepository.postChallenge(ChallengeData(kycData, body))) {
                is Failure -> resultLiveData.postValue(Failure(result.error))
                is Success -> with(result.data as ChallengeResponse) {
                    // A non-empty errors list goes only to errorsLiveData, leaving the body stored
                    // and resultLiveData and loadingLiveData untouched; null or empty errors count
                    // as success.
                    if (this.errors?.isNotEmpty() == true) {
                        errorsLiveData.postValue(this.errors)
                    } else {
                        // Loading is flagged true before the result is posted; this view model
                        // never sets it back to false.
                        loadingLiveData.postValue(true)
                        resetBodies()
                        resultLiveData.postValue(Success(result.data))
                    }
                }
            }
        }
    }

    fun sendChallengeMultiple(body: ChallengeMultipleBody) {
        challengeMultipleBody = body
        viewModelScope.launch {
            // Unlike sendChallenge, this path doesn't check the response for errors and posts any
            // Success straight to resultLiveData.
            when (val result = challengeRepository.postChallenge(ChallengeData(kycData, body))) {
                is Failure -> resultLiveData.postValue(Failure(result.error))
                is Success -> {
                    resetBodies()
                    resultLiveData.postValue(Success(result.data))
                }
            }
        }
    }

    fun sendIVChallenge(body: ChallengeBody) {
        challengeBody = body
        viewModelScope.launch {
            // Same flow as sendChallengeMultiple but with a single body, also skipping the errors
            // check.
            when (val result = challengeRepository.postChallenge(ChallengeData(kycData, body))) {
                is Failure -> resultLiveData.postValue(Failure(result.error))
                is Success -> {
                    resetBodies()
                    resultLiveData.postValue(Success(result.data))
                }
            }
        }
    }

    /**
     * Open and close events post the same Linkable, so an observer can't tell them apart from the
     * value alone.
     */
    override fun onLinkOpened(linkable: Linkable) = postLinkable(linkable)

    override fun onLinkClosed(linkable: Linkable) = postLinkable(linkable)

    fun setSelectedValue(value: String) {
        // Uses value rather than postValue, so callers must be on the main thread.
        selectedValue.value = value
    }

    fun setValueList(valueList: List<Any>) {
        this.valueList.value = valueList
    }

    fun postLinkable(linkable: Linkable) {
        linkableLiveData.value = linkable
    }

    private fun resetBodies() {
        challengeBody = null
        challengeMultipleBody = null
    }
}
