/*
 * Supplies the connectivity checker, building a new DefaultConnectivityChecker around the given
 * context on each call.
 */
package com.quanerex.notificationcenter.settings.core

import android.content.Context
import com.quanerex.notificationcenter.settings.networking.ConnectivityChecker
import com.quanerex.notificationcenter.settings.networking.DefaultConnectivityChecker

class ConnectivityModule {

    fun provideConnectivityChecker(context: Context):ConnectivityChecker{
        return DefaultConnectivityChecker(context)
    }
}
