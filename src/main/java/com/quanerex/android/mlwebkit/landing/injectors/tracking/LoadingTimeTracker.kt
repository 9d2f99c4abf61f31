/*
 * Sends one load event per pending flag, carrying the url, a status and the time since startTime.
 * Callers set pending and reset startTime and url before each load.
 */
package com.quanerex.android.mlwebkit.landing.injectors.tracking

import com.quanerex.android.melidata.MelidataCore

class LoadingTimeTracker {

    var startTime = System.currentTimeMillis()

    var pending = false

    var url: String = "none"

    /**
     * For example, startTime 1000 and now 1750 give a loading_time of 750 ms. Clearing pending
     * makes repeated calls send nothing more.
     */
    fun sendTrack(loadingStatus: LoadingStatus) {
        if (pending) {
            MelidataCore.newEventTrack("/landing/load")
                .withData(
                    hashMapOf(
                        "url" to url,
                        "status" to loadingStatus.value,
                        "loading_time" to (System.currentTimeMillis() - startTime)
                    )
                ).send()
            pending = false
        }
    }

    enum class LoadingStatus(val value: String) {
        ERROR("error"),
        SUCCESS("success"),
        CANCELLED("cancelled")
    }
}
