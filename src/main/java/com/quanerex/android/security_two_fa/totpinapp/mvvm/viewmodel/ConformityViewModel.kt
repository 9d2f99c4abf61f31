package com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanerex.android.security_two_fa.totpinapp.core.AppSettings
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.process.ValidationProcess
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityActionsTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityOnClickTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityTrack2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Outcomes are exposed as Boolean LiveData flags; loading wraps each request started here.
 */
internal class ConformityViewModel(
    internal val validationProcess: ValidationProcess,
    internal val groupIdProvider: GroupIdProvider
) : ViewModel() {

    private val conformityTracker = ConformityTrack2()
    internal val settings: AppSettings = AppSettings.Default
    val loading = MutableLiveData<Boolean>()
    val errorState = MutableLiveData<Boolean>()
    val successState = MutableLiveData<Boolean>()
    val navigationState = MutableLiveData<Boolean>()
    val contextState = MutableLiveData<Boolean>()

    /**
     * actions true tracks a confirm and false a cancel; every call sends one track event with the
     * current group id.
     */
    fun trackConformity(key: String, actions: Boolean) {
        val groupId = groupIdProvider.getOrCreateGroupId()
        val actionsTracker = if (actions) ConformityActionsTrack.CONFIRM else ConformityActionsTrack.CANCEL
        conformityTracker.pathTrack =
            ConformityOnClickTrack(key, groupId, ConformityTypeTrack.WEB_MOBILE, actionsTracker)
        conformityTracker.send()
    }

    /**
     * A rejection makes no request and only sets navigationState. On approval, a failing request
     * sets errorState instead of successState; catch absorbs it, so loading is reset either way.
     */
    fun confirmValidation(transactionId: String, isApproved: Boolean) {
        loading.value = true
        viewModelScope.launch {
            if (isApproved) {
                validationProcess.completeDeepLinkValidation(transactionId, null)
                    .catch { errorState.value = true }
                    .collect { successState.value = true }
            } else {
                navigationState.value = true
            }
            loading.value = false
        }
    }

    /**
     * As in confirmValidation, errors end in errorState and loading still returns to false.
     */
    fun contextDeepLinkValidation(transactionId: String) {
        loading.value = true
        viewModelScope.launch {
            validationProcess.getContextData(transactionId)
                .catch { errorState.value = true }
                .collect { contextState.value = true }
            loading.value = false
        }
    }
}
