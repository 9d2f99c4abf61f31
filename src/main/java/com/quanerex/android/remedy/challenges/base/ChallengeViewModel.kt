package com.quanerex.android.remedy.challenges.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.a0
import com.quanerex.android.remedy.dtos.Challenge

abstract class ChallengeViewModel(
    val challengeReceived: Challenge
) : ViewModel() {

    val titleData = a0<Any>()
    val title = titleData

    val listData = a0<Any>()
    val items = listData

    val stateData = a0<Any>()
    val state = stateData

    /**
     * error is the same live data as headerData, so publishHeader feeds the error observer.
     */
    val headerData = a0<Any>()
    val error = headerData

    open fun publishHeader() {
        // Nothing is published when the challenge has no header.
        challengeReceived.header?.let { headerData.j(it) }
    }
}
