/*
 * Handles values from the QR validation flows of a QrConformityPresenter, and mode decides what
 * each value means. In any mode other than 0, the value is a ConformityViewContext: its response
 * and flow are stored on the presenter, it is inflated into the QrConformityActivity, and the
 * title and buttons are revealed. In mode 0, the value only signals that confirmation finished.
 * The "approved" flag that confirmValidationProcess stored in pendingResults then picks between
 * the home screen and QrCancelActivity. Because flow is lateinit, a context emission must happen
 * before mode 0 can reach the cancel branch.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp.presenter

import android.content.Intent
import android.view.View
import com.quanerex.android.security_two_fa.totpinapp.core.inflateConformityContext
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.security_two_fa.totpinapp.core.StringResourcesManager
import com.quanerex.android.security_two_fa.totpinapp.model.ConformityViewContext
import com.quanerex.android.security_two_fa.totpinapp.mvp.QrCancelActivity
import com.quanerex.android.security_two_fa.totpinapp.mvp.QrConformityActivity
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects and handles the results of the QR validation.
 *
 * With [mode] 0 it handles the result of the confirmation:
 * if the validation is approved, it redirects the user to the home screen,
 * otherwise it opens the cancel screen.
 *
 * With any other [mode] it shows the received [ConformityViewContext].
 */
internal class QrConformityCollector(
    val presenter: QrConformityPresenter,
    val mode: Int
) : FlowCollector<Any?> {

    /**
     * The casts below are unchecked against mode, so a value of the wrong type for the current
     * mode throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                value as Unit
                presenter.run {
                    // A missing or non-Boolean "approved" entry counts as false and leads to the
                    // cancel screen. Only {"approved": true} goes home.
                    if (pendingResults["approved"] as? Boolean ?: false) {
                        (view as QrConformityActivity).run {
                            // FLAG_ACTIVITY_CLEAR_TOP clears any activities stacked above an
                            // existing home activity in the task.
                            startActivity(
                                SafeIntent(this, StringResourcesManager.deepLinkHome(this))
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            )
                            finish()
                        }
                    } else {
                        val conformityView = view
                        // Reading flow here throws UninitializedPropertyAccessException if no
                        // context emission has set it yet.
                        val qrParams = Pair(ConformityTypeTrack.QR_TOKEN.toString(), flow)
                        (conformityView as QrConformityActivity).run {
                            startActivity(
                                Intent(this, QrCancelActivity::class.java)
                                    .putExtra(
                                        "challengeId",
                                        challengeId
                                    )
                                    .putExtra("conformity_type", qrParams.first)
                                    .putExtra("flow", qrParams.second)
                            )
                            finish()
                        }
                    }
                }
            }
            else -> {
                val viewContext = value as ConformityViewContext
                // Replacing the map drops any earlier "approved" entry. confirmValidationProcess
                // writes the flag again just before confirming.
                presenter.pendingResults = viewContext.response
                presenter.flow = viewContext.flow
                (presenter.view as QrConformityActivity).run {
                    // Renders the context into the content container that contextQrValidation
                    // emptied, and into the title view.
                    inflateConformityContext(
                        layoutInflater,
                        binding.linearContent,
                        binding.mainTitleTextView,
                        viewContext
                    )
                }
                (presenter.view as QrConformityActivity).binding.run {
                    // contextQrValidation set these three views INVISIBLE, and they are shown
                    // again only after the content has been inflated.
                    mainTitleTextView.visibility = View.VISIBLE
                    confirmButton.visibility = View.VISIBLE
                    cancelButton.visibility = View.VISIBLE
                }
            }
        }
    }
}
