package com.quanerex.android.app_monitoring.setup.infra.configuration

import android.content.Context
import com.quanerex.android.app_monitoring.setup.infra.callback.OnApplicationCompletedCallback
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.LocalFlagServiceImp
import com.quanerex.android.commons.data.dispatcher.DispatcherFactory
import de.greenrobot.event.g
import org.apache.commons.lang3.tuple.MutablePair

/**
 * Holds logic for user related info that may be usefull for tracking.
 * Initializes listeners to save user information in local
 *
 * @param context Activity or application context
 * @param eventBus [g] Instance
 * @param app Holder of the callbacks run once application startup has completed
 */
class UserConfiguration(
    context: Context,
    val eventBus: g,
    app: OnApplicationCompletedCallback,
) {
    val flagService = LocalFlagServiceImp(context)

    /** callback run on login while its flag is false */
    val callback by lazy { MutablePair({}, false) }

    /** registers user event listeners and stores user information if missing, once startup has completed */
    init {
        // Subscriptions wait for this startup callback, so login or logout events sent earlier are
        // not seen.
        app.callbackList.value.add {
            DispatcherFactory.subscribe("login_finish", UserEventListener(this, LOGGED))
            DispatcherFactory.subscribe("auth_logout", UserEventListener(this, UNLOGGED))
            val localId = flagService.getString("localUserId")
            // Ids are stored only when the session user id is known and no local id exists yet.
            if (eventBus.r() != "unknown") {
                // isNullOrBlank treats null, empty and whitespace ids as missing.
                if (localId.isNullOrBlank()) storeUserIds()
            }
        }
    }

    /** Store session user id and site information in local */
    internal fun storeUserIds() {
        // Overwrites any stored ids; also called on every login event.
        flagService.putValue("localUserId", eventBus.r())
        flagService.putValue("localSiteId", eventBus.q())
    }

    private companion object {
        /**
         * Must equal LOGGED in UserEventListener, which compares kind against its own constant.
         */
        private const val LOGGED = 0
        private const val UNLOGGED = 1
    }
}
