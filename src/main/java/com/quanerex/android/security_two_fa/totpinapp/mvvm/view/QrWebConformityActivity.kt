/*
 * Runs the web-to-mobile conformity step for a challenge. It reads the challenge id from the
 * launching URI and sends an opening track, and on each start it clears the screen and asks the
 * view model to validate the deep link. Observed view model data drives the rest: a loading flag
 * toggles the spinner, context content fills the title and body and reveals the buttons, a confirm
 * result opens the success or cancel screen, and failures open the error screen. Every screen it
 * opens gets the challenge id and WEB_MOBILE, and this activity then finishes.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvvm.view

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.Observer
import com.quanerex.android.security_two_fa.totpinapp.core.inflateConformityContext
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.security_two_fa.totpinapp.databinding.ActivityQrConformityBinding
import com.quanerex.android.security_two_fa.totpinapp.model.ConfirmValidationContent
import com.quanerex.android.security_two_fa.totpinapp.model.ConformityViewContext
import com.quanerex.android.security_two_fa.totpinapp.model.wrapper.Failure
import com.quanerex.android.security_two_fa.totpinapp.model.wrapper.Success
import com.quanerex.android.security_two_fa.totpinapp.mvp.QrCancelActivity
import com.quanerex.android.security_two_fa.totpinapp.mvp.QrErrorActivity
import com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel.ConformityViewModel
import com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel.ViewModelFactoryNewInstance
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityActionsTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack.WEB_MOBILE
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityOnClickTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityTrack

class QrWebConformityActivity : AbstractActivity() {
    private val binding: ActivityQrConformityBinding by lazy {
        ActivityQrConformityBinding.inflate(layoutInflater)
    }
    private lateinit var viewModel: ConformityViewModel
    private lateinit var challengeId: String

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        viewModel = ViewModelFactoryNewInstance(this)

        // The handler properties are declared below but initialized during construction, so they
        // exist before onCreate runs. Lifecycle-bound observers only receive values while this
        // activity is at least started.
        viewModel.loading.observe(this, Observer(loadingHandler))
        viewModel.errorState.observe(this, Observer<Success> { successContextHandler(it) })
        viewModel.successState.observe(this, Observer(errorContextHandler))
        viewModel.navigationState.observe(this, Observer<Success> { successValidationHandler(it) })
        viewModel.contextState.observe(this, Observer(errorValidationHandler))

        // Key here is "challengeId", not "challenge_id". A missing URI or parameter finishes the
        // activity, so the tracking below never runs.
        challengeId = intent.data?.getQueryParameter("challengeId") ?: run { finish(); return }
        // Track
        val conformityTrack = ConformityTrack(
            challengeId,
            viewModel.groupIdProvider.getOrCreateGroupId(),
            WEB_MOBILE,
            referrer?.toString()
        )
        // The tracker belongs to the view model and is reused for every event, so pathTrack must
        // be set before each send.
        val trackBuilder = viewModel.conformityTracker
        trackBuilder.pathTrack = conformityTrack
        trackBuilder.send()

        binding.confirmButton.setOnClickListener(View.OnClickListener(confirmOnClicked))
        binding.cancelButton.setOnClickListener(View.OnClickListener(cancelOnClicked))
        binding.closeButton.setOnClickListener(View.OnClickListener(closeOnClicked))
    }

    public override fun onStart() {
        super.onStart()

        // Runs on every start, not only the first: the screen is blanked and validation is
        // requested again each time the activity returns to the foreground. finish() inside
        // onCreate makes the system skip onStart, so challengeId is set whenever this runs.
        clearViews()
        viewModel.contextDeepLinkValidation(challengeId)
    }

    /**
     * GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
     */
    private val loadingHandler = { isLoading: Boolean ->
        binding.loadingView.visibility = when (isLoading) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * Clears again before filling, so repeated deliveries don't stack views in linearContent. A
     * null content leaves everything blank and hidden, and a non-null content of another type
     * throws ClassCastException. Title and buttons are shown only after inflation.
     */
    private val successContextHandler = { resp: Success ->
        clearViews()

        val context = resp.content as ConformityViewContext?
        context?.let {
            with(layoutInflater) {
                inflateConformityContext(
                    this,
                    binding.linearContent,
                    binding.mainTitleTextView,
                    context
                )

                binding.mainTitleTextView.visibility = View.VISIBLE
                binding.cancelButton.visibility = View.VISIBLE
                binding.confirmButton.visibility = View.VISIBLE
                binding.closeButton.visibility = View.VISIBLE
            }

        }
    }

    /**
     * The error must be Parcelable or null for the cast to pass. The error screen gets the
     * challenge id, the type and the same WEB_MOBILE value as error_flow, and then this activity
     * finishes.
     */
    private val errorContextHandler = { response: Failure ->
        startActivity(
            Intent(this@QrWebConformityActivity, QrErrorActivity::class.java)
                .putExtra("challengeId", challengeId)
                .putExtra("conformity_type", WEB_MOBILE.toString())
                .putExtra("error", response.error as Parcelable?)
                .putExtra("error_flow", WEB_MOBILE.toString())
        )
        finish()
    }

    /**
     * isConfirm true opens the success screen, and false opens the cancel screen with the
     * content's flow added. A null content does nothing, so no screen is launched and the activity
     * stays open.
     */
    private val successValidationHandler = { resp: Success ->
        val content = resp.content as ConfirmValidationContent?
        content?.let {
            if (content.isConfirm) {
                startActivity(
                    Intent(this@QrWebConformityActivity, QrWebConformitySuccessActivity::class.java)
                        .putExtra("challengeId", challengeId)
                        .putExtra("conformity_type", WEB_MOBILE.toString())
                )
            } else {
                startActivity(
                    Intent(this@QrWebConformityActivity, QrCancelActivity::class.java)
                        .putExtra("challengeId", challengeId)
                        .putExtra("conformity_type", WEB_MOBILE.toString())
                        .putExtra("flow", content.flow)
                )
            }
            finish()
        }
    }

    private val errorValidationHandler = { response: Failure ->
        startActivity(
            Intent(this@QrWebConformityActivity, QrErrorActivity::class.java)
                .putExtra("challengeId", challengeId)
                .putExtra("conformity_type", WEB_MOBILE.toString())
                .putExtra("error", response.error as Parcelable?)
                .putExtra("error_flow", WEB_MOBILE.toString())
        )
        finish()
    }

    /**
     * The choice is tracked before the request is sent. The outcome arrives later through the
     * observed view model state, not here.
     */
    private val confirmOnClicked = { _: View ->
        viewModel.trackConformity(challengeId, true)
        viewModel.confirmValidation(challengeId, true)
    }

    private val cancelOnClicked = { _: View ->
        viewModel.trackConformity(challengeId, false)
        viewModel.confirmValidation(challengeId, false)
    }

    /**
     * Unlike confirm and cancel, close sends no validation request: it only tracks CLOSE and
     * finishes.
     */
    private val closeOnClicked = { _: View ->
        val closeTrack = ConformityOnClickTrack(
            challengeId,
            viewModel.groupIdProvider.getOrCreateGroupId(),
            WEB_MOBILE,
            ConformityActionsTrack.CLOSE
        )
        val trackBuilder = viewModel.conformityTracker
        trackBuilder.pathTrack = closeTrack
        trackBuilder.send()
        finish()
    }

    /**
     * INVISIBLE keeps the space of the title and buttons, so the layout does not shift when
     * successContextHandler shows them again.
     */
    fun clearViews() {
        binding.linearContent.removeAllViews()
        binding.mainTitleTextView.visibility = View.INVISIBLE
        binding.cancelButton.visibility = View.INVISIBLE
        binding.confirmButton.visibility = View.INVISIBLE
        binding.closeButton.visibility = View.INVISIBLE
    }
}
