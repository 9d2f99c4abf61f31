package com.quanerex.android.remedy.challenges.base

import com.quanerex.android.remedy.core.utils.DeeplinkData
import com.quanerex.android.remedy.core.utils.Linkable
import com.quanerex.android.remedy.dtos.Action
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

    /**
     * A button of the screen was tapped ([source] 0 for a footer button): its action goes to the
     * activity as a link, with the label as its path, like the actions of the other screens.
     */
    fun launchAction(@Suppress("UNUSED_PARAMETER") source: Int, action: Action) {
        stateData.postValue(Linkable(DeeplinkData(action.type, action.link).also { it.path = action.label }))
    }

    open fun publishHeader() {
        // Nothing is published when the challenge has no header.
        challengeReceived.header?.let { headerData.postValue(it) }
    }
}
