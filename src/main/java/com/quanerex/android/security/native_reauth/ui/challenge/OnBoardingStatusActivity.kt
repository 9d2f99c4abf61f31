/*
 * Shows the screen that ends the reauth onboarding. onCreate sets the content from a lazily built
 * binding that checks every required view. It then sends an end view track stamped with the
 * current time from ReauthTracker. Finally it hands primary-button clicks to
 * ErrorSnackbarClickDispatcher.
 */
package com.quanerex.android.security.native_reauth.ui.challenge

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.textview.AndesTextView
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.security.native_reauth.databinding.ReauthLayoutBinding
import com.quanerex.android.security.native_reauth.melidata.ReauthTracker

class OnBoardingStatusActivity : AbstractActivity() {

    /**
     * Checks the description, image, primary button and title in that order. missingId follows
     * each check, so the exception reports the first absent id. Only the root and the primary
     * button are kept.
     */
    private val binding: ReauthLayoutBinding by lazy {
        val root = layoutInflater.inflate(R.layout.activity_on_boarding_status, null, false)
        // Every view of the layout is required; the first missing one is reported by its resource name
        var missingId = R.id.description_text_view
        if (root.findViewById<AndesTextView>(missingId) != null) {
            missingId = R.id.image_view
            if (root.findViewById<AppCompatImageView>(missingId) != null) {
                missingId = R.id.primary_button
                val primaryButton = root.findViewById<AndesButton>(missingId)
                if (primaryButton != null) {
                    missingId = R.id.title_text_view
                    if (root.findViewById<AndesTextView>(missingId) != null) {
                        // Throws ClassCastException if the layout's top view is not a
                        // ConstraintLayout.
                        return@lazy ReauthLayoutBinding(
                            root as ConstraintLayout,
                            primaryButton,
                        )
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private val reauthTrack: ReauthTracker by lazy { ReauthTracker() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading binding here builds it, so a missing view fails before any tracking is sent.
        setContentView(binding.root)

        // Counterpart of the start track that the blocker screen sends with reauth_block_init.
        val melidataEvent = MelidataCore.newViewTrack("/reauth/onboarding/end")
            .withData("reauth_block_end", reauthTrack.currentTimeMillis())
        melidataEvent.send()
        // The dispatcher receives this activity and a fixed code; what the click does is decided
        // inside the dispatcher.
        binding.continueButton.setOnClickListener(
            ErrorSnackbarClickDispatcher(
                this,
                27
            )
        )
    }
}
