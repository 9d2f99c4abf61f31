package com.quanerex.android.security_two_fa.totpinapp.mvp.presenter

import android.view.View
import androidx.core.text.d
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.core.DispatcherStrategy
import com.quanerex.android.security_two_fa.totpinapp.model.Flow
import com.quanerex.android.security_two_fa.totpinapp.mvp.QrConformityActivity
import com.quanerex.android.security_two_fa.totpinapp.process.ValidationProcess
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityActionsTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityOnClickTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityTrack2
import kotlinx.coroutines.launch

internal class QrConformityPresenter(
    val validationProcess: ValidationProcess,
    val groupIdProvider: GroupIdProvider,
) : BasePresenter() {

    val tracker: d = ConformityTrack2()

    override val dispatcher: DispatcherStrategy = DispatcherStrategy.Default

    var pendingResults: LinkedHashMap<String, Any?> = LinkedHashMap()

    lateinit var flow: Flow

    /**
     * Starts the enrollment context for the QR validation.
     *
     * This method removes any existing views in the activity, hides the content, shows a loading spinner
     * and retrieves information of the QR scanned.
     *
     * @param challengeId The challenge ID for enrollment validation.
     */
    internal fun contextQrValidation(challengeId: String) {
        (view as QrConformityActivity).binding.run {
            linearContent.removeAllViews()
            mainTitleTextView.visibility = View.INVISIBLE
            confirmButton.visibility = View.INVISIBLE
            cancelButton.visibility = View.INVISIBLE
            loadingView.visibility = View.VISIBLE
        }
        launch {
            ContextQrValidation(this@QrConformityPresenter, challengeId).run()
        }
    }

    /**
     * Confirms the validations of the enrollment process with the provided challenge ID and approval status.
     *
     * This method sends the challengeId and approval status of the validation, then collects the result with a [QrConformityCollector]
     *
     * @param challengeId    The challenge id received with the QR code.
     * @param approved       The approval status of the validation.
     */
    internal fun confirmValidationProcess(challengeId: String, approved: Boolean) {
        pendingResults["approved"] = approved
        launch {
            ConfirmValidationProcess(this@QrConformityPresenter, challengeId).run()
        }
    }

    /**
     * Tracks the confirmation of the validation.
     *
     * @param challengeId The challenge id received with the QR code.
     * @param isApproved A [Boolean] indicating whether the validation was approved or not.
     */
    internal fun trackConfirmation(challengeId: String, isApproved: Boolean) {
        val groupId = groupIdProvider.getOrCreateGroupId()
        val type = ConformityTypeTrack.QR_TOKEN
        val action = if (isApproved) ConformityActionsTrack.CONFIRM else ConformityActionsTrack.CANCEL
        val onClickTrack = ConformityOnClickTrack(
            challengeId,
            groupId,
            type,
            action
        )
        (tracker.t(onClickTrack) as ConformityTrack2).send()
    }
}
