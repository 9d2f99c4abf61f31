/*
 * Reacts to user events dispatched on behalf of a UserConfiguration, choosing its action by the
 * kind it was built with. Kind 0, which UserConfiguration subscribes for login_finish, stores the
 * session user and site ids, then runs the configuration callback unless its flag is true; any
 * other kind removes both stored ids.
 */
package com.quanerex.android.app_monitoring.setup.infra.configuration

import android.os.Bundle
import com.quanerex.android.commons.data.dispatcher.EventSubscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.BaseEngine

internal class UserEventListener(private val userConfiguration: UserConfiguration, private val kind: Int) :
    EventSubscriber {

    override fun engineClass(): Class<*> {
        return BaseEngine::class.java
    }

    override fun onEvent(bundleEvent: Bundle) {
        when (kind) {
            LOGGED -> {
                userConfiguration.storeUserIds()
                if (!userConfiguration.callback.right) {
                    userConfiguration.callback.left.invoke()
                }
            }
            else -> {
                userConfiguration.flagService.removeValue("localUserId")
                userConfiguration.flagService.removeValue("localSiteId")
            }
        }
    }

    private companion object {
        private const val LOGGED = 0
    }

    override fun threadMode(): ThreadMode {
        // Both kinds are delivered on the caller's thread.
        return when (kind) {
            LOGGED -> ThreadMode.CALLER
            else -> ThreadMode.CALLER
        }
    }
}
