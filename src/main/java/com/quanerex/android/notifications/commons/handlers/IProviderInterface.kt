package com.quanerex.android.notifications.commons.handlers

import android.app.Application
import android.content.Context
import com.google.firebase.messaging.RemoteMessage

/**
 * Every method has an empty default, so a provider overrides only the steps it supports.
 */
interface IProviderInterface {

    /**
     * All the providers must be initialized when calling this fun,
     * this can be called by background service and must be initialized the minimal specs
     *
     * @param application
     */
    suspend fun initProvider(application: Application) {}

    /**
     * All the providers must do the register when calling this fun,
     * this can be called by a background service
     *
     * @param context current context
     * @param accessToken ACCESS TOKEN
     */
    suspend fun registerDevice(context: Context, accessToken: String? = null) {}

    /**
     * All the providers must do the unRegister when calling this fun,
     * this can be called by a background service
     *
     * @param context current context
     */
    suspend fun unregisterDevice(context: Context) {}

    /**
     * All the providers must parse RemotePush when calling this fun,
     * this can be called by background service
     *
     *@param context current context
     * @param remoteMessage from firebase SDK
     */
    fun processRemoteMessage(context: Context, remoteMessage: RemoteMessage): Boolean {
        // Returning false means the message was not handled, so Providers goes on to offer it to
        // the next provider in the list.
        return false
    }

}
