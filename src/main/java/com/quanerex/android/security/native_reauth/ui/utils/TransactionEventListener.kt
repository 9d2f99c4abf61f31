/*
 * Forwards dispatcher events to a ReauthUiCallback, choosing the callback method from the bundle's
 * event_type string.
 */
package com.quanerex.android.security.native_reauth.ui.utils

import android.os.Bundle
import com.quanerex.android.commons.data.dispatcher.EventSubscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.DispatcherEngine

internal class TransactionEventListener(private val listener: ReauthUiCallback) : EventSubscriber {
    override fun onEvent(bundle: Bundle) {
        // The constant sits on the left, so a bundle with no event_type gives false and goes to
        // onCancel, as does any other value.
        if ("transactional_success" == bundle.getString("event_type")) {
            bundle.getString("grant_code")
            bundle.getString("authorization_type")
            val idToken = bundle.getString("authorization_token")

            listener.onError(idToken)
        } else {
            listener.onCancel()
        }
    }

    /**
     * Returns the engine class this subscriber is tied to.
     */
    override fun engineClass(): Class<*> {
        return DispatcherEngine::class.java
    }

    /**
     * CALLER mode: the callback presumably runs on whichever thread the engine uses to publish the
     * event.
     */
    override fun threadMode() = ThreadMode.CALLER
}
