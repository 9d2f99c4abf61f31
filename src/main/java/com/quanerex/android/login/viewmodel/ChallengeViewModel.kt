/*
 * Holds the state behind a login challenge screen and publishes it to observers through two
 * LiveData fields: an account-access deep link and a complaint-list delegate.
 * handleChallengeResponse must run before postComplaintOptions, because the latter reads the
 * challengeResponse that the former stores.
 */
package com.quanerex.android.login.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.api.data.SupportDeeplinkResource
import com.quanerex.android.login.data.ComplaintCode
import com.quanerex.android.login.tracker.ChallengeComplaintTracker
import com.quanerex.android.login.ui.ComplaintListItemDelegate
import com.quanerex.android.login.ui.LoginUiContext

class ChallengeViewModel(application: Application) : AndroidViewModel(application) {
    var challengeResponse: ChallengeResponseResource? = null
    internal val tracker = ChallengeComplaintTracker()
    val uiHelper = LoginUiContext(application.applicationContext, tracker)
    val deepLinkLiveData = MutableLiveData<Uri>()
    internal val resultLiveData = MutableLiveData<ComplaintListItemDelegate?>()

    fun handleChallengeResponse(challengeResponse: ChallengeResponseResource) {
        this.challengeResponse = challengeResponse
        try {
            val supportResource = com.facebook.imagepipeline.systrace.a.I(challengeResponse)
            supportResource?.let {
                // Only the first link whose code is "account_access" is published; if none
                // matches, deepLinkLiveData keeps its previous value.
                it.accessDeepLinks.firstOrNull { link -> link.code == "account_access" }?.let { link -> deepLinkLiveData.value = Uri.parse(link.deeplink)}
                postComplaintOptions(it)
            }
        } catch (e: UnsupportedOperationException) {
            // Only UnsupportedOperationException is caught here; it is reported and neither
            // LiveData field is updated.
            CrashReporter.reportException(TrackableException("Login: Support data deeplinks could not be obtained" + e))
        }
    }

    fun postComplaintOptions(resource: SupportDeeplinkResource) {
        // With no deep links, resultLiveData is left unchanged rather than cleared.
        if (resource.deepLinks.isNotEmpty()) {
            // Links are kept only if their code equals the code of some ComplaintCode entry; a
            // null stored response yields a null delegate.
            val controller = challengeResponse?.let { response ->
                ComplaintListItemDelegate(uiHelper,
                    com.facebook.imagepipeline.systrace.a.I(response)?.deepLinks?.filter { link -> ComplaintCode.values().any { it.code == link.code } } ?: emptyList(),
                    response)
            }
            // Assigning value directly requires the main thread, as MutableLiveData.setValue does.
            resultLiveData.value = controller
        }
    }
}
