/*
 * Reacts to finished login events by making the listening presenter send a flow sync built by that
 * presenter; only the "login_success" type is handled.
 */
package com.tortadex.driver.login

import com.quanerex.android.login.event.LoginFinishEvent
import com.tortadex.driver.presenterview.flow.AbstractFlowPresenter
import java.lang.ref.WeakReference

class LoginEventObserver(loginEventListener: LoginListener) {

    /**
     * Held weakly so the observer does not keep the presenter alive; once the presenter is
     * collected, events are ignored.
     */
    var loginEventListener : WeakReference<LoginListener>

    init {
        this.loginEventListener = WeakReference(loginEventListener)
    }

    fun onEvent(event: LoginFinishEvent) {
        when (event.eventType) {
            "login_success" -> loginEventListener.get()
                ?.let {
                    (it as AbstractFlowPresenter).let { abstractFlowPresenter ->
                        abstractFlowPresenter.sendSync(abstractFlowPresenter.buildFlowSyncDTO())
                    }

                }
        }
    }

}
