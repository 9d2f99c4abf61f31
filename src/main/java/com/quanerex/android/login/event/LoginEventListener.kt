/*
 * Turns dispatched event bundles into calls on a LoginActionListener. An "event_type" of
 * "login_success" dismisses, and any other value, including a missing key, finishes. It subscribes
 * through DispatcherEngine and declares ThreadMode.CALLER as its thread mode.
 */
package com.quanerex.android.login.event

import android.os.Bundle
import com.quanerex.android.commons.data.dispatcher.EventSubscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.DispatcherEngine
import com.quanerex.android.login.listeners.LoginActionListener

/**
 * Handle events that the Login Libray listens
 */
class LoginEventListener(private val listener: LoginActionListener) : EventSubscriber {

    override fun onEvent(bundle: Bundle) {
        when (bundle.getString("event_type")) {
            "login_success" -> listener.onDismiss()
            else -> listener.onFinish()
        }
    }

    override fun engineClass() = DispatcherEngine::class.java

    override fun threadMode() = ThreadMode.CALLER
}
