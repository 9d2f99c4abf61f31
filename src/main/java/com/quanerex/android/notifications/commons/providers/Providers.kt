package com.quanerex.android.notifications.commons.providers

import android.app.Application
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.quanerex.android.notifications.commons.handlers.IProviderInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * This object is in charged of keeping a registry of all active providers
 */
object Providers {

    /**
     * List order matters: processRemoteMessage offers each message to providers in this order, so
     * earlier entries take precedence.
     */
    var listOfProviders: MutableList<IProviderInterface> = mutableListOf()
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     *
     *Init all the providers when is called
     *
     * @param application from the app to start all the SDKs in providers
     */
    fun initProviders(application: Application) {
        // Each provider gets its own coroutine, so this returns before the providers finish and
        // their inits have no fixed order.
        listOfProviders
            .forEach { iProvider -> scope.launch { iProvider.initProvider(application) } }
    }

    /**
     *
     * Iterate over all iProvider and ask them if they can process the [remoteMessage], as soon as one of the
     * providers response true no more will be processed
     *
     * @param context  needed by the provider to process message and rendering
     * @param remoteMessage from the firebase to be processed by provider
     */
    fun processRemoteMessage(context: Context, remoteMessage: RemoteMessage) {
        listOfProviders
            .forEach { iProvider ->
                if (iProvider.processRemoteMessage(context, remoteMessage))
                    // This returns from processRemoteMessage, not only the lambda, so no later
                    // provider sees a message once one claims it.
                    return
            }

    }

    /**
     * Register all providers when is called
     *
     * @param context current context
     * @param accessToken ACCESS TOKEN
     */
    fun registerDevice(context: Context, accessToken: String? = null) {

        listOfProviders
            .forEach { iProvider ->
                scope.launch {
                    iProvider.registerDevice(context, accessToken)
                }
            }

    }

    /**
     * UnRegister all providers when is called
     *
     * @param context current context
     */
    fun unregisterDevice(context: Context) {
        listOfProviders
            .forEach { iProvider ->
                scope.launch {
                    iProvider.unregisterDevice(context)
                }
            }

    }

    /**
     * Replaces the scope in which the providers are launched
     */
    fun setScope(scope: CoroutineScope) {
        // Only launches made after this call use the new scope.
        this.scope = scope
    }
}
