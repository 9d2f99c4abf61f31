/*
 * Publishes the shield screen of a blocker flow as LiveData. loadShield posts RedirectLoading,
 * then fetches the shield for the given flow id in viewModelScope and posts the returned state, so
 * the same RedirectState observers serve both this and the redirect screen.
 */
package com.quanerex.android.user_blocker.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanerex.android.user_blocker.data.RedirectLoading
import com.quanerex.android.user_blocker.data.RedirectState
import com.quanerex.android.user_blocker.data.repositories.UserBlockerRepository
import com.quanerex.android.user_blocker.data.repositories.fetchShield
import com.quanerex.android.user_blocker.utils.NetworkingUtils
import kotlinx.coroutines.launch

/**
 * Loads the shield screen of a blocker flow.
 */
class ShieldViewModel(private val repository: UserBlockerRepository) : ViewModel() {

    private val shieldState = MutableLiveData<RedirectState>()

    val shieldLiveData: LiveData<RedirectState>
        get() = shieldState

    fun loadShield(flowId: String?) {
        shieldState.value = RedirectLoading
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so value can be set directly here; the flow
            // id is passed on unchanged, null included.
            shieldState.value =
                NetworkingUtils.makeServiceCall { repository.fetchShield(flowId) } as RedirectState
        }
    }
}
