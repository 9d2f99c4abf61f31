/*
 * Runs login by opening the login deeplink and waiting for the dispatcher to report how it
 * finished. login subscribes to the finish event, starts the activity, and suspends on a channel
 * until the listener sends the outcome. It always unsubscribes afterwards.
 */
package com.quanerex.android.mlwebkit.page.auth

import android.content.Context
import android.net.Uri
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.data.dispatcher.Dispatcher
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.DispatcherListener
import kotlinx.coroutines.channels.Channel

internal class MeliWebkitPageAuthenticator(private val context: Context) : AuthListener {

    private companion object {
        const val EVENT_LOGIN_FINISH = "login_finish"
        const val DEEPLINK_PARAM_REGISTRATION = "registration_uri"

        const val DEEPLINK_LOGIN = "meli://login/"
        const val DEEPLINK_REGISTRATION = "meli://registration/"
    }

    override val accessToken: String?
        get() = com.facebook.imagepipeline.nativecode.c.y()

    override suspend fun login(): Boolean {
        val loginResult = Channel<Boolean>()
        // Sends true for a "login_success" event and false for any other
        val onLoginFinish = DispatcherListener(loginResult, DispatcherListener.LOGIN_SUCCESS)
        val intent = SafeIntent(context, Uri.parse(DEEPLINK_LOGIN)).apply {
            putExtra(DEEPLINK_PARAM_REGISTRATION, Uri.parse(DEEPLINK_REGISTRATION))
        }

        // Subscribing before startActivity means a finish event sent right after launch is not
        // missed.
        Dispatcher.subscribe(EVENT_LOGIN_FINISH, onLoginFinish)
        try {
            context.startActivity(intent)
            // Suspends until the login flow reports its result
            return loginResult.receive()
        } finally {
            // Runs on success, when the waiting coroutine is cancelled, and when startActivity
            // throws, so no listener stays registered.
            loginResult.cancel()
            Dispatcher.unsubscribe(EVENT_LOGIN_FINISH, onLoginFinish)
        }
    }
}
