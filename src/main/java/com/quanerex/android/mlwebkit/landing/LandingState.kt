/*
 * Holds the landing screen's mutable settings and hands them to the saved-state registry as a
 * Bundle under fixed keys. On construction it attaches a LandingStateRestorer to the owner's
 * lifecycle. That restorer registers this object as the provider and refills the fields from the
 * restored Bundle.
 */
package com.quanerex.android.mlwebkit.landing

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

class LandingState(registryOwner: SavedStateRegistryOwner) : SavedStateRegistry.SavedStateProvider {

    var closeAction: String? = null
    var backStyle: String? = null
    var color: String? = null
    var title: String? = null
    var attachment: Boolean? = null
    var url: String? = null
    var d2Id: String? = null

    init {
        registryOwner.lifecycle.addObserver(LandingStateRestorer(registryOwner, this))
    }

    /**
     * Keys here must match the ones LandingStateRestorer reads back, since the two files share no
     * constants.
     */
    override fun saveState(): Bundle {
        return bundleOf(
            "current_close_action" to closeAction,
            "current_back_style" to backStyle,
            "current_color" to color,
            "current_title" to title,
            "current_attachment" to attachment,
            "current_d2id" to d2Id,
            "current_url" to url
        )
    }
}
