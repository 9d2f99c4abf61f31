/*
 * Reads a navigation_icon URL from the query of the activity's intent and registers a
 * WebkitNavigationIconBehaviour for it; if the intent, its data or the parameter is missing,
 * nothing happens.
 */
package com.quanerex.android.mlwebkit.landing.injectors.interpreter

import com.quanerex.android.commons.core.WeakBehaviourManager
import com.quanerex.android.mlwebkit.landing.WebkitLandingActivity
import com.quanerex.android.mlwebkit.landing.behaviours.WebkitNavigationIconBehaviour

internal class NavigationIconApplier {

    fun applyNavigationIcon(activity: WebkitLandingActivity) {
        val intent = activity.intent
        intent?.data?.let { parsedUri ->
            parsedUri.getQueryParameter("navigation_icon")?.let { navigationIconUrl ->
                val iconBehavior = WebkitNavigationIconBehaviour(navigationIconUrl, null,
                    activity)
                // A null result skips registration, and a manager of any other type makes the cast
                // throw.
                activity.asWeakBehaviours()?.let { (it as WeakBehaviourManager).register(iconBehavior) }
            }
        }
    }
}
