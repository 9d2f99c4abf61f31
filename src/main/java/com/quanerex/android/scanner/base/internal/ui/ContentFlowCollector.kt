/*
 * Serves as one FlowCollector for several unrelated consumers: the integer kind picks a branch,
 * and that branch casts both target and each emitted value to the types it expects. A kind and
 * target that don't match fail with a cast exception on the first emit. Branches 0 and 1 drive the
 * scanner loading chips and message chips. Branches 2 to 7 turn a result into navigation, tracking
 * or state updates, and any other kind forwards a whole flow to another collector.
 */
package com.quanerex.android.scanner.base.internal.ui

import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.scanner.base.ui.DynamicMessage
import com.quanerex.android.security_two_fa.totpinapp.api.Success
import com.quanerex.android.security_two_fa.totpinapp.model.ConformityViewContext
import com.quanerex.android.security_two_fa.totpinapp.model.TransactionCode
import com.quanerex.android.security_two_fa.totpinapp.model.wrapper.Success as WrapperSuccess
import com.quanerex.android.security_two_fa.totpinapp.mvp.EnrollmentTokenActivity
import com.quanerex.android.security_two_fa.totpinapp.mvp.QrErrorActivity
import com.quanerex.android.security_two_fa.totpinapp.mvp.presenter.EnrollmentTokenPresenter
import com.quanerex.android.security_two_fa.totpinapp.mvp.presenter.QrErrorPresenter
import com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel.ConformityViewModel
import com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel.QrEnrollmentViewModel
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.MassiveEnrollmentSuccessTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.SuccessTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.TrackSender
import com.quanerex.android.security_two_fa.totpinapp.tracking.seed.SeedStatusTrack
import com.quanerex.android.security_two_fa.totpinapp.work.MassiveEnrollmentManager
import com.quanerex.android.security_two_fa.totpinapp.work.TotpWorkItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlin.jvm.internal.Ref

internal class ContentFlowCollector(private val target: Any, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Used by ScannerLoadingView; each emitted chip is compared with its two stored chips.
            0 -> {
                val item = value as DynamicMessage?
                with(target as ScannerLoadingView) {
                    if (firstLoading == item) {
                        // The spinner fades in only when the emitted chip equals firstLoading, and
                        // the text only when it equals secondLoading; any other chip, including
                        // null, changes nothing.
                        spinnerView?.let { AddressesFloxUtils.fadeIn(it) }
                    }
                    if (secondLoading == item) {
                        textView?.let { AddressesFloxUtils.fadeIn(it) }
                    }

                }
            }
            1 -> {
                // Used by StyleableFrameView; a null message is ignored.
                val item = value as DynamicMessage?
                item?.let {
                    (target as StyleableFrameView).run {
                        // The previous message in the list is dismissed before the new text is
                        // shown.
                        setPreviousMessageToDisplayed(item)
                        chipView?.setChipText(item.text)
                        val description = it.contentDescription
                        // The content description is set only when it is non-empty, so an empty
                        // one keeps the chip's earlier description.
                        if (description != null && description.isNotEmpty()) {
                            chipView?.setChipContentDescription(description)
                        }
                        callback?.onMessage(item)
                    }
                }
            }
            2 -> {
                val item = value as TransactionCode
                (target as EnrollmentTokenPresenter).run {
                    // Builds the callback URI from the code and the presenter's callback, opens it
                    // in the presenter's activity, then finishes that activity.
                    val tokenView = view
                    val uri = buildCallbackUri(item, callback)
                    (tokenView as EnrollmentTokenActivity).run {
                        startActivity(SafeIntent(this, uri))
                        finish()
                    }
                }
            }
            // The success track is sent before errorInfo is replaced and handed to the activity.
            3 -> {
                val item = value as TransactionCode
                (target as QrErrorPresenter).run {
                    (enrollmentTracker
                        .track(
                            SuccessTrack(
                                id = this.transactionId,
                                groupId = groupIdProvider.getOrCreateGroupId(),
                                enrollmentId = item.enrollmentId
                            )
                        ) as TrackSender)
                        .send()
                    // errorInfo holds a Success wrapping the code, so the activity handles the
                    // enrollment as succeeded.
                    errorInfo = Success(item)
                    (view as QrErrorActivity).handleEnrollmentResponse(errorInfo)
                }
            }
            4 -> {
                val item = value as TransactionCode
                (target as QrEnrollmentViewModel).run {
                    // Setting the value publishes the success to observers of the view model's
                    // loading state.
                    loadingState.value = Success(
                        item
                    )
                }
            }
            5 -> {
                val item = value as ConformityViewContext
                (target as ConformityViewModel).run {
                    // The conformity context is wrapped in the wrapper package's Success, not the
                    // api Success used above.
                    errorState.value = WrapperSuccess(item)
                }
            }
            6 -> {
                val item = value as TransactionCode
                // Tracking is skipped when TotpWorkItem.instance is null, but target still receives
                // the new element.
                TotpWorkItem.instance?.run {
                    MassiveEnrollmentSuccessTrack(
                        id = this.flowId,
                        groupId = this.source,
                        enrollmentId = item.enrollmentId
                    ).also {
                        enrollmentTrack.pathTrack = it
                        enrollmentTrack.send()
                    }
                }
                (target as Ref.ObjectRef<Any?>).element = androidx.work.ListenableWorker.Result.success()
            }
            7 -> {
                // Ignores the value: the target is the group id, and the seed tracker is sent a
                // status marking the seed as present and valid.
                val totpSeedTrack = MassiveEnrollmentManager.seedTracker
                totpSeedTrack.pathTrack =
                    SeedStatusTrack(groupId = target as String, hasSeed = true, isValid = true)
                totpSeedTrack.send()
            }
            else -> {
                // Any other kind forwards every element of the emitted flow to the target
                // collector, in order.
                val item = value as Flow<Any?>
                (target as FlowCollector<Any?>).emitAll(item)
            }
        }
    }
}
