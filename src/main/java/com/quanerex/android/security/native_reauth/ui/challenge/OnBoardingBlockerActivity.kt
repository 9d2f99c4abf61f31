/*
 * Shows the reauth onboarding blocker screen for the deeplink passed in the launching intent.
 * onCreate sets the content from the lazily built binding, which checks that every required view
 * exists. It then either shows an error view when the deeplink is null or empty, or calls
 * openBlocker. openBlocker wires the two clickable views to BlockerClickListener and sends a start
 * view track. The listener reads the public deeplink field, so that field must be set before any
 * click.
 */
package com.quanerex.android.security.native_reauth.ui.challenge

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.textview.AndesTextView
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.errorhandler.ErrorViewUtils
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.security.native_reauth.databinding.ReauthImageLayoutBinding
import com.quanerex.android.security.native_reauth.melidata.ReauthTracker

class OnBoardingBlockerActivity : AbstractActivity() {

    /**
     * Built on first access, which is the setContentView call in onCreate. missingId always holds
     * the id being checked, so the exception names the first view that is absent. The description
     * and title views are only checked for presence and are not kept in the binding.
     */
    val binding: ReauthImageLayoutBinding by lazy {
        val root = layoutInflater.inflate(R.layout.native_reauth_on_boarding_blocker, null, false)
        // Every view of the layout is required; the first missing one is reported by its resource name
        var missingId = R.id.on_boarding_blocker_description_text_view
        if (root.findViewById<AndesTextView>(missingId) != null) {
            missingId = R.id.on_boarding_blocker_dismiss
            val dismiss = root.findViewById<ImageView>(missingId)
            if (dismiss != null) {
                missingId = R.id.on_boarding_blocker_image_view
                if (root.findViewById<AppCompatImageView>(missingId) != null) {
                    missingId = R.id.on_boarding_blocker_primary_button
                    val primaryButton = root.findViewById<AndesButton>(missingId)
                    if (primaryButton != null) {
                        missingId = R.id.on_boarding_blocker_title_text_view
                        if (root.findViewById<AndesTextView>(missingId) != null) {
                            // The cast throws ClassCastException if the layout's top view is not a
                            // ConstraintLayout.
                            return@lazy ReauthImageLayoutBinding(
                                root as ConstraintLayout,
                                dismiss,
                                primaryButton,
                            )
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The content frame that the error view is added to when the deeplink is missing.
     */
    private var contentRoot: ViewGroup? = null
    private val reauthTrack: ReauthTracker by lazy { ReauthTracker() }

    var deeplink: String? = null
    var reauthId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before the content is set, because the error branch below dereferences it with !!.
        contentRoot = window.decorView.findViewById(android.R.id.content)

        setContentView(binding.root)

        deeplink = intent.getStringExtra(DEEPLINK_BUNDLE_KEY)
        // Null and empty deeplinks are handled alike: the error view is shown, openBlocker is
        // skipped, and so no listener is attached and no start track is sent.
        deeplink.isNullOrEmpty().let {
            if (it) ErrorViewUtils.addErrorView(DEFAULT_FLAG + 1, contentRoot!!, null)
            else openBlocker()
        }
    }

    private fun openBlocker() {
        // May be null; it goes into the tracking data as is.
        reauthId = intent.getStringExtra(REAUTH_ID_KEY)
        binding.continueButton.setOnClickListener(BlockerClickListener(this, DEFAULT_FLAG))
        binding.image.setOnClickListener(BlockerClickListener(this, DEFAULT_FLAG + 1))
        // The first use of reauthTrack creates it here, and its current time is sent as the block
        // start.
        val melidataEvent = MelidataCore.newViewTrack("/reauth/onboarding/start")
            .withData("reauth_id", reauthId)
            .withData("reauth_block_init", reauthTrack.currentTimeMillis())
        melidataEvent.send()
    }

    /**
     * BlockerClickListener treats action 0 as "open deeplink", so DEFAULT_FLAG here and in that
     * class must keep the same value; both companions are private, so nothing enforces this.
     */
    private companion object {
        const val REAUTH_ID_KEY = "reauth_id"
        const val DEEPLINK_BUNDLE_KEY = "deeplink"
        const val DEFAULT_FLAG = 0
    }
}
