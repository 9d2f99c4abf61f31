package com.quanerex.android.user_blocker.tracking

import com.quanerex.android.melidata.MelidataCore
import java.util.Locale

/**
 * Sends the user-blocker events to melidata under "/<flow>/<event>", with the label (usually the
 * flow_id) added to the data when there is one.
 */
class UserBlockerTracker {

    var flowName: String = "USER_BLOCKER"

    val applicationName: String
        get() = flowName

    fun track(event: String, label: String?, data: Map<String, String?>?) {
        val trackData = HashMap<String, String?>()
        data?.let { trackData.putAll(it) }
        label?.let { trackData["label"] = it }
        MelidataCore.newEventTrack(("/$applicationName/$event").lowercase(Locale.getDefault()))
            .withApplicationContext(applicationName.lowercase(Locale.getDefault()))
            .withData(trackData)
            .send()
    }

    companion object {
        @JvmField
        val instance = UserBlockerTracker()

        fun track(event: String, label: String?, data: Map<String, String?>?) {
            instance.track(event, label, data)
        }
    }
}
