/*
 * Opens the URL carried in the launching intent's data Uri. It uses a Chrome Custom Tab when the
 * feature flag is on, and otherwise hands the URL to whichever app answers ACTION_VIEW. The
 * activity finishes right after a successful launch. On a failure it stays open and shows an error
 * screen inside its own layout. onCreate must configure the service locator with the intent Uri
 * and this activity before either lazy resolver is read, because both resolved objects depend on
 * those bindings.
 */
package com.quanerex.android.mlwebkit.inappbrowser

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ScreenHelpers

import com.tortadex.driver.R
import com.quanerex.android.errorhandler.core.errorscreen.ErrorScreenConfig
import com.quanerex.android.errorhandler.utils.ErrorCodeContext
import com.quanerex.android.login.databinding.LoginExternalActivityBinding
import com.quanerex.android.mlwebkit.inappbrowser.cct.ChromeCustomTabCreator
import com.quanerex.android.mlwebkit.inappbrowser.config.InAppBrowserConfigResolver
import com.quanerex.android.mlwebkit.inappbrowser.di.inAppBrowserModule
import com.quanerex.android.mlwebkit.inappbrowser.util.InAppBrowserFeatureFlagChecker
import com.quanerex.android.mlwebkit.utils.di.DependencyContainer
import com.quanerex.android.mlwebkit.utils.di.ServiceLocator

import kotlin.text.Regex
import kotlin.text.RegexOption

class InAppBrowserActivity : AppCompatActivity() {

    /**
     * Set once in onCreate. While it is null, showError draws nothing.
     */
    private var binding: LoginExternalActivityBinding? = null
    /**
     * Built from the module up front, but the Uri and Context bindings that the resolved classes
     * need are only added in onCreate.
     */
    private val diContainer: ServiceLocator = ServiceLocator(inAppBrowserModule)
    /**
     * Lazy so that resolution waits until configure has bound the Uri and Context. Reading it
     * earlier would resolve without them.
     */
    private val configLazy: Lazy<InAppBrowserConfigResolver> = lazy { diContainer.resolve(InAppBrowserConfigResolver::class.java) }
    private val chromeTabCreatorLazy: Lazy<ChromeCustomTabCreator> = lazy { diContainer.resolve(ChromeCustomTabCreator::class.java) }
    private val featureFlagChecker: InAppBrowserFeatureFlagChecker = InAppBrowserFeatureFlagChecker()

    /**
     * Renders the error screen with no retry listener, so the user can only leave the activity. It
     * is called instead of finish on every failure path.
     */
    private fun showError(exception: Exception) {
        val errorConfig = ErrorScreenConfig(
            title = getString(R.string.in_app_browser_error_title),
            subtitle = getString(R.string.in_app_browser_error_subtitle),
            retryListener = null
        )

        // The screen is always this class's simple name, and the detail always carries the full
        // stack trace of the exception passed in.
        val errorCodeContext = when (exception) {
            is com.quanerex.android.mlwebkit.inappbrowser.error.InvalidUrlInAppBrowserException,
            is com.quanerex.android.mlwebkit.inappbrowser.error.UnknownInAppBrowserException ->
                ErrorCodeContext(
                    "DFW",
                    "01",
                    screen = InAppBrowserActivity::class.java.simpleName,
                    detail = exception.stackTraceToString()
                )
            else -> ErrorCodeContext(
                "DFW",
                "01",
                screen = InAppBrowserActivity::class.java.simpleName,
                detail = exception.stackTraceToString()
            )
        }

        // Does nothing if the binding has not been created yet.
        binding?.let { ScreenHelpers.showCustomErrorScreen(it.rootLayout, errorConfig, errorCodeContext) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent. The root must be a ConstraintLayout, or the cast a few lines
        // below throws ClassCastException.
        val view: View = layoutInflater.inflate(R.layout.activity_in_app_browser, null, false)
        // Fails fast with the resource name if the error frame is absent, since showError needs
        // it.
        val errorLayout = view.findViewById<View>(R.id.in_app_browser_frame_layout_error) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.in_app_browser_frame_layout_error)
            )
        binding = LoginExternalActivityBinding(view as ConstraintLayout, errorLayout)
        setContentView(binding!!.getConstraintRoot())

        // Must run before chromeTabCreatorLazy or configLazy is first read. intent.data may be
        // null, and the resolver then treats every query parameter as absent.
        diContainer.configure { container: DependencyContainer ->
            container.apply {
            bindClass(Uri::class.java, intent.data)
            context(this@InAppBrowserActivity)
            }
        }

        if (featureFlagChecker.isInAppBrowserEnabled(this)) {
            try {
                // Only these two exception types are caught. On success the activity finishes at
                // once, so it never shows on screen.
                chromeTabCreatorLazy.value.launchChromeCustomTab(this)
                finish()
            } catch (exception: com.quanerex.android.mlwebkit.inappbrowser.error.UnknownInAppBrowserException) {
                showError(exception)
            } catch (exception: com.quanerex.android.mlwebkit.inappbrowser.error.InvalidUrlInAppBrowserException) {
                showError(exception)
            }
        } else {
            // Fallback path: the same validation as ChromeCustomTabCreator is applied before the
            // external viewer is opened.
            val url = configLazy.value.buildConfig().url
            val isValidUrl = !url.isNullOrEmpty() &&
                hasWebScheme(url) &&
                Regex(REGEX_URL, RegexOption.IGNORE_CASE).containsMatchIn(url)
            if (!isValidUrl) {
                showError(com.quanerex.android.mlwebkit.inappbrowser.error.InvalidUrlInAppBrowserException(url))
            } else {
                try {
                    // The intent names no target app. ActivityNotFoundException means nothing on
                    // the device can view the URL.
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    )
                    finish()
                } catch (activityNotFoundException: ActivityNotFoundException) {
                    showError(activityNotFoundException)
                }
            }
        }
    }

    /**
     * Case-insensitive, so "HTTPS" is accepted. A Uri with no scheme, such as "example.com",
     * yields null and returns false.
     */
    private fun hasWebScheme(url: String): Boolean {
        val scheme = Uri.parse(url).scheme ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    companion object {
        private const val REGEX_URL = "((http|https)://)[a-zA-Z0-9@:%._\\+~#?&//=-]{2,256}\\.[a-z]{2,6}\\b([-a-zA-Z0-9@:%._\\+~#?&//=]*)"
    }
}
