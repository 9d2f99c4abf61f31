/*
 * Publishes the outcome of a remote redirect lookup as LiveData. loadRemoteRedirect first posts
 * RedirectLoading, then runs the repository call through NetworkingUtils.makeServiceCall in
 * viewModelScope and posts whatever state comes back. Each call starts its own request, and
 * earlier ones keep running.
 */
package com.quanerex.android.user_blocker.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanerex.android.user_blocker.data.RedirectLoading
import com.quanerex.android.user_blocker.data.RedirectState
import com.quanerex.android.user_blocker.data.repositories.UserBlockerRepository
import com.quanerex.android.user_blocker.data.repositories.fetchRemoteRedirect
import com.quanerex.android.user_blocker.utils.NetworkingUtils
import kotlinx.coroutines.launch

/**
 * Asks the server where a possibly blocked user goes next.
 */
class RedirectViewModel(private val repository: UserBlockerRepository) : ViewModel() {

    private val redirectState = MutableLiveData<RedirectState>()

    val redirectLiveData: LiveData<RedirectState>
        get() = redirectState

    fun loadRemoteRedirect() {
        // Set synchronously so observers see the loading state before the request suspends.
        redirectState.value = RedirectLoading
        viewModelScope.launch {
            redirectState.value =
                NetworkingUtils.makeServiceCall { repository.fetchRemoteRedirect() } as RedirectState
        }
    }
}
