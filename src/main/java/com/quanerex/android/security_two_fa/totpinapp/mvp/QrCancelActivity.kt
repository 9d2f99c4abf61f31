/*
 * Shows the screen reached when a QR conformity is cancelled. onCreate reads a Flow, a challenge
 * id and a conformity type from the launch extras, picks a title and description for the flow,
 * puts fixed labels on two buttons and sends a cancel tracking event. The presenter from
 * PresenterBuilder.cancel supplies the string resources, the tracker and a group id. It lives from
 * onCreate to onDestroy, and every later use of it goes through a null check. primaryOnClick and
 * secondOnClick each send a click event tagged with their action, open a deep link (security or
 * home) and finish the activity.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.security_two_fa.totpinapp.core.StringResourcesManager
import com.quanerex.android.security_two_fa.totpinapp.databinding.ActivityQrCancelBinding
import com.quanerex.android.security_two_fa.totpinapp.model.Flow
import com.quanerex.android.security_two_fa.totpinapp.mvp.presenter.PresenterBuilder
import com.quanerex.android.security_two_fa.totpinapp.mvp.presenter.StringConformityPresenter
import com.quanerex.android.security_two_fa.totpinapp.mvp.view.QrCancelView
import com.quanerex.android.security_two_fa.totpinapp.tracking.CancelConformityActionsTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityCancelOnClickTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityCancelTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityTrack2
import com.tortadex.driver.R

/**
 * Implements QrCancelView so the presenter can hold it as its view; onCreate requires the launch
 * intent to carry all three extras.
 */
class QrCancelActivity : AbstractActivity(), QrCancelView {

    /**
     * Created in onCreate and set to null in onDestroy, after which both click handlers do
     * nothing.
     */
    internal var presenter: StringConformityPresenter? = null

    var flow: Flow? = null

    /**
     * Filled from the required intent extras in onCreate; the empty defaults last only until then.
     */
    var challengeId: String = ""

    /**
     * Must be the name of a ConformityTypeTrack constant, since every tracking event converts it
     * with valueOf, which throws IllegalArgumentException otherwise.
     */
    var conformityType: String = ""

    // Inflates the layout and binds its required views, failing on the first missing one.
    val binding: ActivityQrCancelBinding by lazy {
        val root = layoutInflater.inflate(R.layout.security_two_fa_totpinapp_activity_qr_cancel, null, false)
        // missingId always names the view being looked up, so the exception reports the first
        // absent one; for example, if the primary button is absent, the throw happens with
        // missingId set to R.id.primaryButton.
        var missingId = R.id.descriptionQrCancelTextView
        val descriptionQrCancelTextView = root.findViewById<TextView>(R.id.descriptionQrCancelTextView)
        if (descriptionQrCancelTextView != null) {
            missingId = R.id.primaryButton
            val primaryButton = root.findViewById<AndesButton>(R.id.primaryButton)
            if (primaryButton != null) {
                missingId = R.id.qrCancelImageView
                // The image view is checked for presence but not handed to the binding.
                if (root.findViewById<ImageView>(R.id.qrCancelImageView) != null) {
                    missingId = R.id.secondButton
                    val secondButton = root.findViewById<AndesButton>(R.id.secondButton)
                    if (secondButton != null) {
                        missingId = R.id.titleQrCancelTextView
                        val titleQrCancelTextView = root.findViewById<TextView>(R.id.titleQrCancelTextView)
                        if (titleQrCancelTextView != null) {
                            // The root is cast to ConstraintLayout, so a layout with another root
                            // type fails here with ClassCastException.
                            return@lazy ActivityQrCancelBinding(
                                root as ConstraintLayout,
                                descriptionQrCancelTextView,
                                primaryButton,
                                secondButton,
                                titleQrCancelTextView
                            )
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here triggers the lazy inflation and view lookup.
        setContentView(binding.root)

        // Each !! makes onCreate throw NullPointerException if the extras bundle or that entry is
        // absent.
        flow = intent.extras!!.getParcelable<Flow>("flow")!!
        challengeId = intent.extras!!.getString("challengeId")!!
        conformityType = intent.extras!!.getString("conformity_type")!!
        // The presenter's view is set before any text is shown or any event is tracked.
        presenter = PresenterBuilder.cancel(this)
        presenter?.view = this
        flow?.let { currentFlow ->
            presenter?.let { currentPresenter ->
                val stringResources = currentPresenter.stringResources
                // Exact flow names are matched before the Flow predicates, so a LOGIN or
                // SECURITY_SETTINGS flow gets its own copy even if a predicate would also accept
                // it; anything unmatched gets the generic title and content.
                val texts = when {
                    currentFlow.name == "LOGIN" -> mutableMapOf(
                        "title" to stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_cancel_title_login),
                        "content" to stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_cancel_content_login)
                    )
                    currentFlow.name == "SECURITY_SETTINGS" -> mutableMapOf(
                        "title" to stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_cancel_title_security_settings),
                        "content" to stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_cancel_content_security_settings)
                    )
                    currentFlow.isTransferOperation() -> mutableMapOf(
                        "title" to stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_cancel_title_operation),
                        "content" to stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_cancel_content_operation)
                    )
                    currentFlow.isAccountOperation() -> mutableMapOf(
                        "title" to stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_cancel_title_action),
                        "content" to stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_cancel_content_action)
                    )
                    else -> mutableMapOf(
                        "title" to stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_cancel_title_generic),
                        "content" to stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_cancel_content_generic)
                    )
                }
                // The button labels are the same for every flow and are added after the
                // flow-specific title and content.
                texts["primary_button"] =
                    stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_cancel_primary_button_review_security)
                texts["second_button"] =
                    stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_cancel_secondary_button_not_now)

                // view() is cast back to QrCancelActivity for each use, so any other view type
                // ends onCreate with ClassCastException; index 0 goes to the primary button and 1
                // to the second.
                val cancelView = currentPresenter.view() as QrCancelActivity
                cancelView.binding.primaryButton.setOnClickListener(CancelButtonListener(cancelView, 0))
                cancelView.binding.secondButton.setOnClickListener(CancelButtonListener(cancelView, 1))

                (currentPresenter.view() as QrCancelActivity).binding.titleQrCancelTextView.text = texts["title"]!!

                val contentView = currentPresenter.view() as QrCancelActivity
                // A null entry hides its view instead of setting text, whereas the title uses !!
                // and must be present.
                texts["content"]?.let { contentView.binding.descriptionQrCancelTextView.text = it }
                    ?: run { contentView.binding.descriptionQrCancelTextView.visibility = View.GONE }

                val primaryView = currentPresenter.view() as QrCancelActivity
                texts["primary_button"]?.let { primaryView.binding.primaryButton.text = it }
                    ?: run { primaryView.binding.primaryButton.visibility = View.GONE }

                val secondView = currentPresenter.view() as QrCancelActivity
                texts["second_button"]?.let { secondView.binding.secondButton.text = it }
                    ?: run { secondView.binding.secondButton.visibility = View.GONE }
            }
        }
        // The cancel event is sent once per onCreate, after the texts are set, so it is sent again
        // whenever the activity is recreated.
        presenter?.let {
            val track = ConformityCancelTrack(
                challengeId,
                it.groupIdProvider.getOrCreateGroupId(),
                ConformityTypeTrack.valueOf(conformityType)
            )
            (it.tracker.track(track) as ConformityTrack2).send()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        presenter = null
    }

    /**
     * Tracking comes first, then navigation; the view parameter is not read.
     */
    fun primaryOnClick(view: View) {
        presenter?.let {
            val track = ConformityCancelOnClickTrack(
                challengeId,
                it.groupIdProvider.getOrCreateGroupId(),
                ConformityTypeTrack.valueOf(conformityType),
                CancelConformityActionsTrack.CHECK_SECURITY
            )
            (it.tracker.track(track) as ConformityTrack2).send()
        }
        presenter?.let {
            val activity = it.view() as QrCancelActivity
            // The activity finishes after launching, so back navigation does not return to this
            // screen.
            activity.startActivity(SafeIntent(activity, StringResourcesManager.deepLinkSecurity(activity)))
            activity.finish()
        }
    }

    /**
     * Same order as primaryOnClick but tagged NOT_NOW and leading to the home deep link.
     */
    fun secondOnClick(view: View) {
        presenter?.let {
            val track = ConformityCancelOnClickTrack(
                challengeId,
                it.groupIdProvider.getOrCreateGroupId(),
                ConformityTypeTrack.valueOf(conformityType),
                CancelConformityActionsTrack.NOT_NOW
            )
            (it.tracker.track(track) as ConformityTrack2).send()
        }
        presenter?.let {
            val activity = it.view() as QrCancelActivity
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the home target in the task
            // to the top, finishing the activities above it.
            val intent = SafeIntent(activity, StringResourcesManager.deepLinkHome(activity))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
