/*
 * Holds mutable push settings that decorators assign before a push command runs: tag, enabled
 * flag, transition and bundle, alongside three references fixed at construction.
 */
package com.quanerex.android.navigation_manager.core.client.receiver

import android.os.Bundle
import com.google.android.material.datepicker.d
import com.quanerex.android.navigation_manager.core.navigation.NavigationTarget
import com.quanerex.android.navigation_manager.core.navigation.NavigationTransitionTabbar
import com.quanerex.android.navigation_manager.core.navigation.TransitionTypes

class PushController(
    val stateProvider: d?,
    val cacheStore: com.facebook.cache.common.d?,
    val webKitChooser: NavigationTarget,
) {
    var tag: String? = null
    var enabled: Boolean = false
    /**
     * Defaults to the PUSH transition type, so a transition value is present even when no
     * decorator assigns one.
     */
    var transition: NavigationTransitionTabbar = NavigationTransitionTabbar(TransitionTypes.PUSH.value)
    var bundle: Bundle? = null
}
