/*
 * Routes an incoming link taken from the intent data. When the feature check passes, it asks the
 * view model's repository for a target link inside the lifecycle coroutine scope and starts an
 * activity for that target. If the lookup fails, returns an empty link, or no activity handles the
 * target, it opens the original link in a custom tab instead, then finishes. When the check fails,
 * it sends the link to the default browser component. It shows an error view when the link is
 * empty or there is no browser component.
 */
package com.quanerex.android.mlwebkit.deeplinks

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.tortadex.driver.R
import com.quanerex.android.authentication.tracking.SsoTracker
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.mlwebkit.deeplinks.customtab.DeeplinksCatcherCustomTabIntentFactory
import com.quanerex.android.mlwebkit.deeplinks.model.TargetURLResponse
import com.quanerex.android.mlwebkit.deeplinks.viewmodel.DeeplinksCatcherViewModel
import com.quanerex.android.mlwebkit.deeplinks.viewmodel.retrieveTargetUrlOnIo
import com.quanerex.android.mlwebkit.di.DeeplinksViewModelFactory
import com.quanerex.android.mlwebkit.di.WebKitInjector
import com.quanerex.android.mlwebkit.landing.helper.LandingCustomTabs
import com.quanerex.android.mlwebkit.utils.Failure
import com.quanerex.android.mlwebkit.utils.Success
import com.quanerex.android.ui.widgets.ErrorView
import com.quanerex.android.ui.widgets.MeliSpinner
import kotlinx.coroutines.launch

class DeeplinksCatcherActivity : AppCompatActivity() {

    /**
     * Created lazily through the factory, so the repository call in the coroutine is its first
     * use.
     */
    private val viewModel by viewModels<DeeplinksCatcherViewModel> { DeeplinksViewModelFactory() }
    private val featureChecker = WebKitInjector.getFeatureChecker()
    private val melidataTracker = MelidataCore.INSTANCE
    /**
     * Assigned only in the feature-enabled branch, hence the isInitialized check in onDestroy.
     */
    private lateinit var customTabs: LandingCustomTabs
    private lateinit var meliSpinner: MeliSpinner
    private lateinit var errorView: ErrorView
    private lateinit var deeplinksCatcherFailureTracker: SsoTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.landing_activity)

        deeplinksCatcherFailureTracker = SsoTracker(melidataTracker)
        meliSpinner = findViewById(R.id.deeplinks_landing_spinner)
        errorView = findViewById(R.id.deeplinks_landing_error_view)
        // The spinner stays up while the link is routed; showErrorState hides it again.
        meliSpinner.visibility = View.VISIBLE

        // A null or empty link has nothing to route, so the error view is shown and the activity
        // stays open.
        if (intent.dataString.isNullOrEmpty()) {
            showErrorState()
        } else {
            if (featureChecker.isRetrieveDeeplinkWithUrlEnabled(this)) {
                // Not null here, because the null or empty case was handled above.
                val desiredLink = intent.dataString!!
                customTabs = LandingCustomTabs(DeeplinksCatcherCustomTabIntentFactory(this), com.google.mlkit.common.internal.model.KindHolder(27), this, desiredLink)
                // Registered as a lifecycle observer; onDestroy removes it again.
                lifecycle.addObserver(customTabs)
                // The callback given here closes this activity whenever the helper invokes it.
                customTabs.setListener { finish() }

                // Resolves the target link; on any failure the desired link is opened in a custom tab
                lifecycleScope.launch {
                    when (val result = viewModel.repository.retrieveTargetUrlOnIo(desiredLink)) {
                        is Success -> {
                            val url = (result.value as TargetURLResponse).deeplink
                            // An empty or null deeplink in a successful response is reported as a
                            // failure, and the desired link opens instead.
                            if (TextUtils.isEmpty(url)) {
                                reportDeeplinkFailure(intent.dataString, url, "DeeplinksCatcherActivity couldn't parse Uri because it's empty or null")
                                intent.data?.let { desiredUri ->
                                    customTabs.openUrl(desiredUri)
                                }
                            } else {
                                val uri = Uri.parse(url)

                                try {
                                    // If no installed activity handles the target, the catch below
                                    // reports both links and falls back to the desired link.
                                    startActivity(SafeIntent(this@DeeplinksCatcherActivity, uri))
                                } catch (e: ActivityNotFoundException) {
                                    CrashReporter.reportWithMetadata(
                                        mapOf("desired_link" to intent.dataString, "target_link" to uri.toString()),
                                        TrackableException("DeeplinksCatcherActivity couldn't open deeplink for URL $uri", e)
                                    )
                                    intent.data?.let { desiredUri ->
                                        customTabs.openUrl(desiredUri)
                                    }
                                }
                            }
                        }
                        is Failure -> {
                            // The lookup error's message is included, and target_link is null
                            // because no target was found.
                            reportDeeplinkFailure(intent.dataString, null, "Error searching target_link for desired_link: ${result.error.message}")
                            intent.data?.let { desiredUri ->
                                customTabs.openUrl(desiredUri)
                            }
                        }
                        // Any other failure opens the desired link as well
                        else -> intent.data?.let { desiredUri ->
                            customTabs.openUrl(desiredUri)
                        }
                    }
                    // Runs after every branch, so the activity closes once the target or the
                    // fallback has been started.
                    finish()
                }
            } else {
                // Hands the link over to the default browser
                val intent = Intent(Intent.ACTION_VIEW, intent.data).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                val component: ComponentName? = LandingCustomTabs.getDefaultBrowserComponent(this)
                // A found component is set and started, and the first let yields a non-null Unit,
                // so the second let returns; only a null component reaches the elvis and shows the
                // error state.
                component
                    ?.let {
                        intent.component = it
                        startActivity(intent)
                        finish()
                    }
                    ?.let { return }
                    ?: showErrorState()
            }
        }
    }

    override fun onDestroy() {
        // Without this check, touching the lateinit field after an empty link or a disabled
        // feature would throw UninitializedPropertyAccessException.
        if (this::customTabs.isInitialized) {
            lifecycle.removeObserver(customTabs)
        }
        super.onDestroy()
    }

    /**
     * Fills the error view with the landing title, subtitle and image, shows it, and hides the
     * spinner.
     */
    private fun showErrorState() {
        errorView.setTitle(R.string.landing_error_title)
        errorView.setSubtitle(R.string.landing_error_subtitle)
        errorView.setImage(R.drawable.landing_error_view, baseContext.getString(R.string.landing_error_title))
        errorView.visibility = View.VISIBLE
        meliSpinner.visibility = View.GONE
    }

    /**
     * Sends two tracks carrying the same links and message. An APP track goes to
     * /webkit/navigation with url and type_navigation, and an EVENT track goes to
     * /landing/deeplinks keyed desired_link; null arguments stay as null values.
     */
    private fun reportDeeplinkFailure(desiredLink: String?, targetLink: String?, message: String?) {

        val data = mutableMapOf<String, String?>()
        mutableMapOf<String, String?>().apply {
            put("url", desiredLink)
            put("target_link", targetLink)
            put("message", message)
            put("type_navigation", "navigation_deep_link_external")
        }.also {
            TrackBuilder(TrackType.APP, "/webkit/navigation").withData(it).send()
        }

        data["desired_link"] = desiredLink
        data["target_link"] = targetLink
        data["message"] = message
        TrackBuilder(TrackType.EVENT, "/landing/deeplinks").withData(data).send()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
