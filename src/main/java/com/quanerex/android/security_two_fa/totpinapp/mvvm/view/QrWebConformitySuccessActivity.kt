/*
 * Shows the success screen after a confirmed conformity and records how the user leaves it.
 * onCreate reads the challenge id and conformity type from intent extras. Only when both resolve
 * does it build the group id provider and tracker and send a success track. The understood button
 * and the back key each send a click track with the same id, group id and type, tagged UNDERSTOOD
 * or BACKGROUND, and only understood also finishes the screen. The binding throws, naming the
 * first missing view, if the image or the button is absent.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvvm.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.databinding.ActivityQrConformitySuccessBinding
import com.quanerex.android.security_two_fa.totpinapp.persistence.OtpPreferences
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.SuccessConformityActionsTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformitySuccessOnClickTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformitySuccessTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityTrack2

class QrWebConformitySuccessActivity : AbstractActivity() {
    /**
     * The image view is checked first, then the button, and missingId names the first one absent.
     * The root is cast to ConstraintLayout for the binding.
     */
    private val binding: ActivityQrConformitySuccessBinding by lazy {
        val view: View = layoutInflater.inflate(R.layout.security_two_fa_totpinapp_activity_qr_conformity_success, null, false)
        // Id reported when a required view is missing from the layout
        var missingId = R.id.qrTokenSuccessImageview
        if (view.findViewById<ImageView>(R.id.qrTokenSuccessImageview) != null) {
            missingId = R.id.understoodQrSuccessButton
            val button = view.findViewById<AndesButton>(R.id.understoodQrSuccessButton)
            if (button != null) {
                return@lazy ActivityQrConformitySuccessBinding(view as ConstraintLayout, button)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    /**
     * These are set only in onCreate, and only when both extras resolve; otherwise they stay
     * uninitialized.
     */
    internal lateinit var builder: ConformityTrack2
    internal lateinit var groupIdProvider: GroupIdProvider
    internal var challengeId = ""
    internal lateinit var type: ConformityTypeTrack

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        try {
            challengeId = intent.getStringExtra("challengeId")!!
            // Either extra missing throws at !! and finishes the activity. An unknown type name
            // makes valueOf throw IllegalArgumentException, which this catch does not handle.
            type = ConformityTypeTrack.valueOf(intent.getStringExtra("conformity_type")!!)
        } catch (e: NullPointerException) {
            finish()
        }

        // finish() does not stop onCreate, so this guard keeps the success track from being built
        // without a type.
        if (::type.isInitialized) {
            groupIdProvider = GroupIdProvider(OtpPreferences(this))
            builder = ConformityTrack2()

            ConformitySuccessTrack(
                challengeId,
                groupIdProvider.getOrCreateGroupId(),
                type
            )
                .also { builder.pathTrack = it }
                .also { builder.send() }
        }

        // The button sends the UNDERSTOOD click track and closes the screen.
        binding.understoodButton.setOnClickListener { understood() }
    }

    /**
     * Back sends a BACKGROUND click track and returns false without calling super.onKeyDown; every
     * other key goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ConformitySuccessOnClickTrack(
                challengeId,
                groupIdProvider.getOrCreateGroupId(),
                type,
                SuccessConformityActionsTrack.BACKGROUND
            )
                .also { builder.pathTrack = it }
                .also { builder.send() }
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The UNDERSTOOD track is sent before finish(), with the same id, group id and type as the
     * success track.
     */
    private fun understood() {
        ConformitySuccessOnClickTrack(
            challengeId,
            groupIdProvider.getOrCreateGroupId(),
            type,
            SuccessConformityActionsTrack.UNDERSTOOD
        )
            .also { builder.pathTrack = it }
            .also { builder.send() }
        finish()
    }
}
