/*
 * Shows the magic link error screen, with the toolbar, a fixed background color and a remote image
 * loaded by its key. It then records a tracking event each time onCreate runs.
 */
package com.quanerex.android.authchallenges.emailvalidation.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.quanerex.android.authchallenges.commons.tracking.TrackingDispatcher
import com.quanerex.android.authchallenges.commons.ui.activity.AuthChallengesBaseActivity
import com.quanerex.android.authchallenges.databinding.ToolbarImageBinding
import com.quanerex.android.authchallenges.phonevalidation.tracking.magiclinkerror.MagicLinkErrorTracker
import com.tortadex.driver.R

/**
 * This activity is launched when the magic link code cannot be handled.
 * */
class EVMagicLinkErrorActivity : AuthChallengesBaseActivity(R.layout.authchallenges_activity_magic_link_error) {

    /**
     * Inflated on first access, and viewBinding and rootView both share this one instance.
     */
    private val binding = lazy { ToolbarImageBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access to viewBinding triggers the lazy inflation, before the background and
        // the image are set.
        setupToolbar(viewBinding.toolbar)

        window.decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.authchallenges_background_color))
        loadRemoteImage("registration_authchallenges_ev_magiclink_error_chain", viewBinding.icon)

        TrackingDispatcher.instance.track(
            trackable = MagicLinkErrorTracker()
        )
    }

    /**
     * The container of the toolbar-image binding serves as the root view.
     */
    override val rootView: ViewGroup
        get() = viewBinding.container

    override val viewBinding: ToolbarImageBinding
        get() = binding.value
}
