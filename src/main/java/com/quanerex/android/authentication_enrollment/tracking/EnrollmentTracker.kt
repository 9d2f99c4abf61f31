/*
 * Sends analytics tracks for enrollment start, enrollment finish and native actions, and each call
 * builds and sends one track at once. The two enrollment events go out only while the injected
 * MelidataCore reports it is started, and the native action track is sent without that check.
 */
package com.quanerex.android.authentication_enrollment.tracking

import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType

class EnrollmentTracker(private val tracker: MelidataCore = MelidataCore.INSTANCE) {
    fun trackNativeAction(action: String, data: HashMap<String, Any>, url: String) {
        val melidataMap = HashMap<String, Any>()
        val urlMap = HashMap<String, Any>()

        // The whole data map is nested under the action name, so action "tap" with data {id=1}
        // sends {tap={id=1}}, and url goes in a second map under the key "url".
        melidataMap[action] = data
        urlMap["url"] = url

        TrackBuilder(TrackType.APP, "/webkit/native_action")
            .withData(melidataMap)
            .withData(urlMap)
            .send()
    }

    fun trackEnrollmentFinish(eventType: String, success: Boolean) {
        if (tracker.isStarted) {
            TrackBuilder(TrackType.APP, "/http_signing/enrollment/finish")
                .withData("type", eventType)
                .withData("success", success)
                .send()
        }
    }

    fun trackEnrollmentStart(eventType: String) {
        if (tracker.isStarted) {
            TrackBuilder(TrackType.APP, "/http_signing/enrollment/start")
                .withData("type", eventType)
                .send()
        }
    }
}
