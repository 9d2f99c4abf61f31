/*
 * Holds the State enum of tracking transitions: start, stop and service stop.
 */
package com.tortadex.android.rtt.utils

class TrackChangeState {
    enum class State {
        START,
        STOP,
        SERVICE_STOP,
    }
}
