/*
 * Turns each outcome of the redirect request into one tracker event under REDIRECT/LOAD, carrying
 * the time elapsed since startTime. A success is labelled service_success and sends the deep link.
 * A failure is labelled with its error type and sends the message. Any other state is ignored.
 */
package com.quanerex.android.user_blocker.observers

import androidx.lifecycle.Observer
import com.quanerex.android.user_blocker.data.Failure
import com.quanerex.android.user_blocker.data.RedirectState
import com.quanerex.android.user_blocker.data.Success
import com.quanerex.android.user_blocker.dtos.responses.RedirectResponse
import com.quanerex.android.user_blocker.tracking.UserBlockerTracker

/**
 * Tracks how the redirect request of RedirectActivity ended and how long it took since startTime.
 */
class RedirectObserver(private val startTime: Long) : Observer<RedirectState> {

    override fun onChanged(value: RedirectState) {
        // Measured in milliseconds when the state arrives and sent as a string; a start at 1000
        // and a result at 1450 give "450".
        val duration = (System.currentTimeMillis() - startTime).toString()
        // The deep link is null-safe, so a success without data sends a null deep link instead of
        // failing.
        when (value) {
            is Success -> UserBlockerTracker.instance.track(
                "REDIRECT/LOAD",
                "service_success",
                mapOf("deeplink" to (value.data as RedirectResponse?)?.deeplink, "duration" to duration)
            )
            is Failure -> UserBlockerTracker.instance.track(
                "REDIRECT/LOAD",
                value.error.type,
                mapOf("verbose" to value.error.message, "duration" to duration)
            )
            else -> Unit
        }
    }
}
