/*
 * Gathers device and group identifiers on the view model and runs the post-login enrollment flow
 * with them. Upstream work runs on the settings' IO dispatcher. Errors are posted to loadingState
 * as a Failure built from the parsed HTTP error, and emitted values go to a ContentFlowCollector
 * tagged 4.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel

import kotlinx.coroutines.flow.flowOn
import com.facebook.imagepipeline.nativecode.c
import com.quanerex.android.login.LoginUtils
import com.quanerex.android.scanner.base.internal.ui.ContentFlowCollector
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security_two_fa.totpinapp.api.Failure
import kotlinx.coroutines.flow.catch

internal suspend fun QrEnrollmentViewModel.enrollmentAndEnableFactor(transactionId: String, reauthResult: ReauthResult?) {
    // The non-null assertion throws NullPointerException here, before any flow is built, when the
    // call returns null.
    val androidId = c.M()!!
    val groupId = groupIdProvider.getOrCreateGroupId()
    val deviceName = systemProperties.deviceName()
    val userAgent = systemProperties.userAgent()
    // Because catch sits after flowOn, it handles errors from the upstream flow but not errors
    // thrown inside the collector.
    enrollProcess.afterLogin(androidId, transactionId, groupId, deviceName, userAgent, c.L()!!, true, reauthResult).flowOn(settings.io())
        .catch { loadingState.postValue(Failure(LoginUtils.parseHttpError(it))) }
        .collect(ContentFlowCollector(this, 4))
}
