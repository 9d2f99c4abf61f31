/*
 * Shows a blocking logout screen that counts down before its button becomes usable. onCreate reads
 * the redirection uri and duration from the launching intent into BlockLogoutViewModel, then
 * observes the view model's timer ticks, then starts the countdown. Each countdown tick rewrites
 * the button's text and accessibility description with the remaining seconds, and the final uri
 * tick enables the button. Back presses are only logged, so the screen cannot be left that way.
 */
package com.quanerex.android.authentication.logout.view

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.NoArgViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.textview.AndesTextView
import com.quanerex.android.authentication.databinding.AuthenticationButtonBinding
import com.quanerex.android.authentication.logout.data.entities.LogoutTimestampEntity
import com.quanerex.android.authentication.logout.data.entities.UriEntity
import com.quanerex.android.authentication.logout.domain.model.CountDownTimerResource
import com.quanerex.android.authentication.logout.domain.model.LogoutStatus
import com.quanerex.android.authentication.logout.viewmodel.BlockLogoutViewModel
import com.quanerex.android.authentication.tracking.LoginEventTracker
import com.quanerex.android.commons.logging.Log2
import com.tortadex.driver.R

class LogoutBlockActivity : AppCompatActivity() {

    /**
     * Built lazily on its first use in setContentView. The layout is inflated without a parent,
     * and the button, image, text and title views are checked in that order. Only the root and the
     * button are kept in the binding, and a root that is not a ConstraintLayout fails the cast
     * with an exception.
     */
    val binding: AuthenticationButtonBinding by lazy {
        val view = layoutInflater.inflate(R.layout.authentication_activity_block_logout, null, false)
        // Every view of the layout is required; the id of the first missing one is reported.
        var missingId = R.id.auth_block_logout_button
        val button = androidx.viewbinding.ViewBindings.findChildViewById<AndesButton>(view, missingId)
        if (button != null) {
            missingId = R.id.auth_block_logout_image
            if (androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                missingId = R.id.auth_block_logout_text
                if (androidx.viewbinding.ViewBindings.findChildViewById<AndesTextView>(view, missingId) != null) {
                    missingId = R.id.auth_block_logout_title
                    if (androidx.viewbinding.ViewBindings.findChildViewById<AndesTextView>(view, missingId) != null) {
                        val buttonLayout = AuthenticationButtonBinding(view as ConstraintLayout, button)
                        return@lazy buttonLayout
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    /**
     * Obtained through ViewModelProvider with this activity as owner, so the same view model
     * instance, and therefore the same timer, is returned while the activity's ViewModelStore
     * lives.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, NoArgViewModelFactory(1)).get(BlockLogoutViewModel::class.java)
    }
    private val tracker = LoginEventTracker()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        tracker.trackLogoutError(LogoutStatus.BLOCKED)
        // This must be assigned before startCountDownTimer below, because that method returns
        // without starting anything while resource is null. A missing or empty uri throws here and
        // aborts onCreate.
        viewModel.resource = intent.extractTimerResource()
        viewModel.timer.ticks.observe(this) {
            // Only these two tick types are handled, and any other emitted value leaves the views
            // unchanged.
            when (it) {
                is UriEntity -> {
                    with(binding) {
                        button.apply {
                            // Only the final uri tick enables the button. Countdown ticks change
                            // the text and description but never touch isEnabled.
                            isEnabled = true
                            accessibilityContentDescription = getString(
                                R.string.authentication_block_logout_button_enabled_content_description,
                                getString(R.string.authentication_accessibility_button_prefix)
                            )
                        }
                    }
                }
                is LogoutTimestampEntity -> {
                    // The seconds value arrives already rounded up by the view model and is
                    // narrowed to Int for the format argument.
                    val content = R.string.authentication_block_logout_button_timer_content.let { res ->
                        getString(
                            res,
                            it.timestamp.toInt()
                        )
                    }
                    with(binding) {
                        button.apply {
                            text = content
                            // The description embeds the same formatted label, so screen readers
                            // announce the remaining seconds as well as the prefix.
                            accessibilityContentDescription = getString(
                                R.string.authentication_block_logout_button_timer_content_description,
                                content,
                                getString(R.string.authentication_accessibility_button_prefix)
                            )
                        }
                    }
                }
            }
        }

        viewModel.startCountDownTimer()
    }

    /**
     * The uri extra is mandatory, and a null or empty value throws IllegalArgumentException. The
     * duration falls back to 30000 ms when the timeValue extra is absent.
     */
    private fun Intent.extractTimerResource(): CountDownTimerResource {
        val uri = getStringExtra("redirection_uri")?.takeIf { it.isNotEmpty() }
            ?: throw IllegalArgumentException("Authentication: uri value could not be null or empty.")
        return CountDownTimerResource(
            uri = uri,
            time = getLongExtra("timeValue", 30000L)
        )
    }

    /**
     * super is not called, so the back press is consumed and only logged instead of finishing the
     * activity.
     */
    override fun onBackPressed() {
        Log2.log("LogoutBlockActivity")
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
