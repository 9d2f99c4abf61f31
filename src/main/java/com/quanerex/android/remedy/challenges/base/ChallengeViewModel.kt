package com.quanerex.android.remedy.challenges.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.quanerex.android.remedy.dtos.Challenge

abstract class ChallengeViewModel(
    val challengeReceived: Challenge
) : ViewModel() {

    val titleData = MutableLiveData<Any>()
    val title = titleData

    val listData = MutableLiveData<Any>()
    val items = listData

    val stateData = MutableLiveData<Any>()
    val state = stateData

    /**
     * error is the same live data as headerData, so publishHeader feeds the error observer.
     */
    val headerData = MutableLiveData<Any>()
    val error = headerData

    open fun publishHeader() {
        // Nothing is published when the challenge has no header.
        challengeReceived.header?.let { headerData.postValue(it) }
    }
}
