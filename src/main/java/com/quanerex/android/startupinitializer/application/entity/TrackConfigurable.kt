/*
 * Pairs track properties with a time that starts as the creation timestamp.
 */
package com.quanerex.android.startupinitializer.application.entity

import android.os.SystemClock

data class TrackConfigurable constructor(
    @get:Synchronized
    val properties: TrackProperties,
    var time: Long = SystemClock.elapsedRealtime()
)
