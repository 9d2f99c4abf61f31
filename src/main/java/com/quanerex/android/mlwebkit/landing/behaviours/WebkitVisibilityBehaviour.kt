/*
 * Reports visibility to the page through the landing activity's web view component, skipping both
 * events while the rotation flag is set. onSaveInstanceState sets that flag when the pending
 * configuration change includes orientation, and stores it in the Bundle. onRestoreInstanceState
 * reads it back into the recreated behaviour.
 */
package com.quanerex.android.mlwebkit.landing.behaviours

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.core.behaviour.Behaviour
import com.quanerex.android.hub.data.model.ModelParcelCreator
import com.quanerex.android.mlwebkit.landing.WebkitLandingActivity

/**
 * [Behaviour] that handles webkit landing visibility states. Also notifies client the
 * "view_appeared" and "view_disappeared" events
 */
class WebkitVisibilityBehaviour : Behaviour() {

    private var webViewHasRotated = false

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    public override fun onResume() {
        super.onResume()
        if (!webViewHasRotated)
            sendVisibilityEvent("view_appeared")
    }

    public override fun onPause() {
        super.onPause()
        if (!webViewHasRotated) {
            sendVisibilityEvent("view_disappeared")
        }
    }

    /**
     * Does nothing unless the activity is a WebkitLandingActivity with a non-null
     * webViewComponent; the event carries no payload.
     */
    private fun sendVisibilityEvent(event: String) {
        (activity as? WebkitLandingActivity)
            ?.webViewComponent
            ?.sendEvent(event, null)
    }

    public override fun onSaveInstanceState(bundle: Bundle) {
        // The mask isolates the orientation bit, so orientation changes combined with other
        // changes still count. A null activity gives null, which is not equal, so the flag becomes
        // false.
        webViewHasRotated = (activity?.changingConfigurations
            ?.and(ActivityInfo.CONFIG_ORIENTATION) == ActivityInfo.CONFIG_ORIENTATION)
        bundle.putBoolean("webview_has_rotated", webViewHasRotated)
        super.onSaveInstanceState(bundle)
    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Defaults to false when the key is absent.
        webViewHasRotated = savedInstanceState.getBoolean("webview_has_rotated", false)
        super.onRestoreInstanceState(savedInstanceState)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebkitVisibilityBehaviour> = ModelParcelCreator(25)
    }
}
