package com.quanerex.android.hub.data

import com.quanerex.android.hub.data.model.SessionResource
import com.quanerex.android.hub.data.model.UserResource2

/**
 * The session and user the completed registration returned, kept until the orchestrator saves
 * the session (or drops them once the flow has finished).
 */
object RegistrationSessionHolder {
    @JvmField
    var sessionData: SessionResource? = null

    @JvmField
    var userData: UserResource2? = null
}
