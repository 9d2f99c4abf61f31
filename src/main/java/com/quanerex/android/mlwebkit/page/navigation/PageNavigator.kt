/*
 * Navigation handler for a FragmentActivity that hosts webkit pages. navigate sends a deeplink one
 * of three ways: a new WebkitPageFragment in this activity, a new activity, or an external or
 * cross-app launch. finishWithResult pops fragments or finishes the activity.
 * startActivityForResult routes through the top fragment. The screens group is the shared state.
 * It travels as the "screens_group" query parameter and intent extra, and the activity intent's
 * extra decides whether a page stays in this activity.
 */
package com.quanerex.android.mlwebkit.page.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.tortadex.driver.R
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.mlwebkit.page.config.WebkitAppConfig
import com.quanerex.android.mlwebkit.page.interceptors.navigation.command.ActivityCloser
import com.quanerex.android.mlwebkit.page.trackers.error.tracker.ErrorTracker
import com.quanerex.android.mlwebkit.page.ui.WebkitPageFragment
import com.quanerex.android.mlwebkit.page.util.CrossAppLinkLauncher
import com.quanerex.android.mlwebkit.page.util.PageFeatureFlagChecker
import com.quanerex.android.mlwebkit.pagenativeactions.api.NavigationTransition

/**
 * Used both as a query parameter name and as an intent extra key.
 */
private const val EXTRA_SCREENS_GROUP = "screens_group"
private const val AUTH_WEBVIEW = "webview"
private const val AUTH_WEBVIEW_2 = "webview2"

class PageNavigator(
    private val activity: FragmentActivity,
    private val config: WebkitAppConfig,
    private val errorTracker: ErrorTracker,
    private val navigationCallback: ActivityCloser,
) : NavigationHandler {

    /**
     * navigate compares URI schemes with this value to tell internal webview links from external
     * ones.
     */
    private val scheme = config.appSchema ?: ""
    private val fragmentManager: FragmentManager = activity.supportFragmentManager
    private val featureFlagChecker = PageFeatureFlagChecker()

    /**
     * steps counts back-stack entries to drop. With 3 entries and steps 2, the entry at index 1 is
     * popped inclusive, which leaves only index 0. Having no entries, or steps above the count,
     * finishes the activity.
     */
    override fun finishWithResult(steps: Int) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        val backstackEntryCount: Int = fragmentManager.backStackEntryCount
        if (backstackEntryCount > 0 && steps <= backstackEntryCount) {
            val entryToShow: FragmentManager.BackStackEntry = fragmentManager.getBackStackEntryAt(backstackEntryCount - steps)
            fragmentManager.popBackStackImmediate(entryToShow.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            activity.finish()
        }
    }

    override fun navigate(
        uri: Uri,
        replaceScreen: Boolean,
        screensGroup: String?,
        animation: NavigationTransition,
    ): Boolean {
        if (activity.isFinishing || activity.isDestroyed) {
            return false
        }

        val currentSchema = uri.scheme
        // Returns false, leaving the URI to the caller, for a missing scheme, any scheme starting
        // with "http" (https included) or a missing authority.
        if (currentSchema.isNullOrEmpty() || currentSchema.toString().startsWith("http") || uri.authority.isNullOrEmpty()) {
            return false
        }

        val currentScreensGroup: String? = activity.intent.extras?.getString(EXTRA_SCREENS_GROUP)
        // An explicit screensGroup argument takes precedence over the URI's own query parameter.
        val finalScreensGroup = screensGroup ?: uri.getQueryParameter(EXTRA_SCREENS_GROUP)
        val finalUri = when {
            finalScreensGroup.isNullOrEmpty() -> uri

            uri.getQueryParameter(EXTRA_SCREENS_GROUP).isNullOrEmpty() ->
                uri.buildUpon().appendQueryParameter(EXTRA_SCREENS_GROUP, finalScreensGroup).build()

            else -> uri.keepAllParametersAndOverrideScreensGroup(finalScreensGroup)
        }


        // Only the exact "webview" authority with the configured scheme stays internal, so a
        // "webview2" authority goes to the external branch.
        val isInternalUrl = uri.authority == AUTH_WEBVIEW && currentSchema == this.scheme

        if (isInternalUrl) {
            // A null current group never matches, so such pages open in a new activity.
            val samePageInSameScreenGroup = currentScreensGroup != null && currentScreensGroup == finalScreensGroup
            if (samePageInSameScreenGroup) {
                val newPageFragment = WebkitPageFragment.newInstance(finalUri)
                // Skipped after state is saved, since commit then throws. Otherwise the top
                // fragment is removed synchronously and its back-stack entry is popped, so the new
                // fragment takes its place.
                if (replaceScreen && !fragmentManager.isStateSaved) {
                    val lastFragment: Fragment = fragmentManager.fragments.last()
                    fragmentManager.beginTransaction().remove(lastFragment).commit()
                    fragmentManager.executePendingTransactions()
                    fragmentManager.popBackStack()
                }

                fragmentManager.beginTransaction()
                    .apply {
                        // Push and Present set the enter, exit, pop-enter and pop-exit animations.
                        // Other transitions add the fragment with none.
                        when (animation) {
                            NavigationTransition.Push -> {
                                setCustomAnimations(
                                    R.anim.slide_in,
                                    R.anim.fade_out,
                                    R.anim.fade_in,
                                    R.anim.slide_out,
                                )
                            }

                            NavigationTransition.Present -> {
                                setCustomAnimations(
                                    R.anim.present_in,
                                    R.anim.fade_out,
                                    R.anim.fade_in,
                                    R.anim.present_out,
                                )
                            }

                            else -> {
                            }
                        }
                    }
                    .add(R.id.webkit_page_container, newPageFragment, null)
                    .addToBackStack(null)
                    .commit()

            } else {
                val intent: Intent = SafeIntent(activity, finalUri)
                // Passing the group on as an extra lets the new activity read it as its
                // currentScreensGroup.
                finalUri.getQueryParameter(EXTRA_SCREENS_GROUP)?.also {
                    intent.putExtra(EXTRA_SCREENS_GROUP, it)
                }
                activity.startActivity(intent)
                if (replaceScreen) {
                    navigationCallback.closeScreen()
                }
            }
        } else {
            // The cross-app launcher is used only when a validator exists, lists this scheme in
            // externalSafeSchemes and the feature flag is on. The original uri is used, so no
            // screens group is added to external links.
            try {
                val launcher = CrossAppLinkLauncher(uri = uri)
                if ((config.isDeeplinkSafeValidator) != null &&
                    config.isDeeplinkSafeValidator?.externalSafeSchemes?.contains(uri.scheme) == true &&
                    featureFlagChecker.isCrossAppLinksSupportEnable(activity.applicationContext)
                ) {
                    launcher.launch(activity.applicationContext, this.scheme)
                } else {
                    activity.startActivity(SafeIntent(activity, uri))
                }
                if (replaceScreen) {
                    navigationCallback.closeScreen()
                }
            } catch (exception: ActivityNotFoundException) {
                val transitionValue = animation.value
                val url = uri.toString()
                CrashReporter.trackException(
                    mapOf(
                        "target_deeplink" to url,
                        "push_replace" to replaceScreen.toString(),
                        "push_transition" to transitionValue,
                    ),
                    TrackableException(
                        """
            It has not been possible to open the native deeplink. 
            Probably because the deeplink is malformed or with some other query parameter 
            or the user's device don't have installed the app that is trying to open.
            """,
                        exception,
                    ),
                )
            }
        }
        return true
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // Starting from the top fragment delivers the result to it. With no fragment, nothing is
        // started.
        val fragment = fragmentManager.fragments.lastOrNull()

        val data = intent.data
        data?.let {
            val webkitEngine = it.getQueryParameter("webkit-engine")
            if (!webkitEngine.isNullOrEmpty() &&
                it.authority == AUTH_WEBVIEW &&
                webkitEngine == "2"
            ) {
                intent.data = it.buildUpon().authority(AUTH_WEBVIEW_2).build()
            }
        }

        fragment?.startActivityForResult(intent, requestCode)
    }

    override fun openDeeplink(result: String?) {
        // A non-null result is returned under "result" with RESULT_OK. The activity finishes in
        // either case.
        if (result != null) {
            val intent = Intent()
            intent.putExtra("result", result)
            activity.setResult(Activity.RESULT_OK, intent)
        }
        activity.finish()
    }

    override fun openUrl(screensGroup: String?) {
        // navigate reads this extra as currentScreensGroup. A null value makes that read return
        // null.
        activity.intent.putExtra(EXTRA_SCREENS_GROUP, screensGroup)
    }
}

/**
 * Rebuilds the query in the original name order and replaces only the screens_group value. Because
 * queryParameterNames holds unique names and getQueryParameter returns the first value, a repeated
 * key keeps just its first value.
 */
private fun Uri.keepAllParametersAndOverrideScreensGroup(finalScreensGroup: String?): Uri {
    val uri: Uri = this

    val keysParams = uri.queryParameterNames

    val authorityBuilder = buildUpon().clearQuery()

    keysParams.forEach {
        when (it) {
            EXTRA_SCREENS_GROUP -> authorityBuilder.appendQueryParameter(it, finalScreensGroup)
            else -> authorityBuilder.appendQueryParameter(it, uri.getQueryParameter(it))
        }
    }

    return authorityBuilder.build()
}
