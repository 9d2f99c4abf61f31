/*
 * Restores a LandingState when the owner's lifecycle emits ON_CREATE. It registers the state as
 * the provider under the same key it reads, so the next save writes back whatever was restored.
 */
package com.quanerex.android.mlwebkit.landing

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner

class LandingStateRestorer(
    private val registryOwner: SavedStateRegistryOwner,
    private val state: LandingState
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            // The registry allows one provider per key, so a second registration under this key on
            // the same owner throws.
            registryOwner.savedStateRegistry.registerSavedStateProvider("webkit_landing_state", state)
            // Returns null on a fresh start, leaving every field null; consuming also clears the
            // entry, so a later read finds nothing.
            registryOwner.savedStateRegistry.consumeRestoredStateForKey("webkit_landing_state")?.run {
                state.closeAction = getString("current_close_action")
                state.backStyle = getString("current_back_style")
                state.color = getString("current_color")
                state.title = getString("current_title")
                // getBoolean yields false when the saved value was null, so a null attachment
                // comes back as false.
                state.attachment = getBoolean("current_attachment")
                state.url = getString("current_url")
                state.d2Id = getString("current_d2id")
            }
        }
    }
}
