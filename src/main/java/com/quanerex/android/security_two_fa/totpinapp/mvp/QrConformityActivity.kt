/*
 * Runs the QR conformity screen for a challenge id taken from saved state or the launch URI.
 * onCreate builds the presenter, sends a conformity tracking event with the QR_TOKEN type and
 * wires three buttons. Each onStart checks that the id parses as a UUID and asks the presenter to
 * validate it, while onStop cancels that work. showError hands the id and error to QrErrorActivity
 * and closes this screen.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.security_two_fa.totpinapp.databinding.ActivityQrConformityBinding
import com.quanerex.android.security_two_fa.totpinapp.model.Error
import com.quanerex.android.security_two_fa.totpinapp.mvp.presenter.PresenterBuilder
import com.quanerex.android.security_two_fa.totpinapp.mvp.presenter.QrConformityPresenter
import com.quanerex.android.security_two_fa.totpinapp.mvp.view.QrConformityView
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityTrack2

import java.util.UUID
import kotlinx.coroutines.cancelChildren

class QrConformityActivity : AbstractActivity(), QrConformityView {
    /**
     * Set in onCreate and cleared in onDestroy; onStart and onStop reach it only through safe
     * calls.
     */
    internal var presenter: QrConformityPresenter? = null

    var challengeId: String = ""

    val binding: ActivityQrConformityBinding by lazy {
        ActivityQrConformityBinding.inflate(layoutInflater)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A saved challengeId wins over the launch URI. A URI without a challengeId query
        // parameter leaves it empty, which onStart shows as an error.
        challengeId = savedInstanceState?.getString("challengeId")
            ?: intent?.data?.getQueryParameter("challengeId") ?: ""
        presenter = PresenterBuilder.conformity(this)
        presenter?.view = this
        presenter?.let {
            // Tracked with the fixed QR_TOKEN type even when challengeId is empty.
            val track = ConformityTrack(challengeId, it.groupIdProvider.getOrCreateGroupId(), ConformityTypeTrack.QR_TOKEN, null)
            (it.tracker.track(track) as ConformityTrack2).send()
        }
        // Each button gets its own listener index, 0 to 2.
        binding.primaryButton.setOnClickListener(ConformityButtonListener(this, 0))
        binding.secondaryButton.setOnClickListener(ConformityButtonListener(this, 1))
        binding.tertiaryButton.setOnClickListener(ConformityButtonListener(this, 2))
    }

    public override fun onDestroy() {
        super.onDestroy()
        presenter = null
    }

    public override fun onStop() {
        super.onStop()
        // The load is cancelled when the screen stops, and onStart calls loadContext again on
        // return; the presenter's job stays alive for it.
        presenter?.let { it.job.cancelChildren() }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Saves the id under the key onCreate reads first, so recreation does not depend on the
        // intent data.
        outState.putString("challengeId", challengeId)
        super.onSaveInstanceState(outState)
    }

    public override fun onStart() {
        super.onStart()
        try {
            // UUID.fromString serves only as a format check; an id it cannot parse throws
            // IllegalArgumentException and goes to showError, as does that exception if
            // contextQrValidation throws it.
            UUID.fromString(challengeId)
            presenter?.contextQrValidation(challengeId)
        } catch (e: IllegalArgumentException) {
            showError(Error())
        }
    }

    fun showError(error: Error?) {
        // The extras use the same conformity_type key that QrCancelActivity converts with
        // ConformityTypeTrack.valueOf.
        val intent = Intent(this, QrErrorActivity::class.java).putExtra("challengeId", challengeId)
        val track = ConformityTypeTrack.QR_TOKEN
        startActivity(
            intent.putExtra("conformity_type", track.toString())
                .putExtra("error", error as? Parcelable)
                .putExtra("error_flow", track.toString())
        )
        // Finishing removes this screen from the back stack, so returning from the error screen
        // does not land here.
        finish()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
