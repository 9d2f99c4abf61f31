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
import com.quanerex.android.security_two_fa.totpinapp.model.wrapper.Failure
import com.quanerex.android.security_two_fa.totpinapp.model.wrapper.Success
import kotlinx.coroutines.launch

/**
 * Outcomes are exposed as Boolean LiveData flags; loading wraps each request started here.
 */
internal class ConformityViewModel(
    internal val validationProcess: ValidationProcess,
    internal val groupIdProvider: GroupIdProvider
) : ViewModel() {

    internal val conformityTracker = ConformityTrack2()
    internal val settings: AppSettings = AppSettings.Default
    val loading = MutableLiveData<Boolean>()
    /** The challenge context once it arrives (its content is the ConformityViewContext). */
    val errorState = MutableLiveData<Success>()
    /** The failure of the context request. */
    val successState = MutableLiveData<Failure>()
    /** The confirmation result (its content is the ConfirmValidationContent). */
    val navigationState = MutableLiveData<Success>()
    /** The failure of the confirmation request. */
    val contextState = MutableLiveData<Failure>()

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
     * Approval and rejection are both sent with the challenge context ("approved" tells them
     * apart); a failing request sets contextState instead of navigationState, and loading is
     * reset either way.
     */
    fun confirmValidation(transactionId: String, isApproved: Boolean) {
        loading.value = true
        viewModelScope.launch {
            confirmValidation(isApproved, transactionId)
        }
    }

    /**
     * As in confirmValidation, errors end in errorState and loading still returns to false.
     */
    fun contextDeepLinkValidation(transactionId: String) {
        loading.value = true
        viewModelScope.launch {
            requestContextDeepLinkValidation(transactionId)
        }
    }
}
