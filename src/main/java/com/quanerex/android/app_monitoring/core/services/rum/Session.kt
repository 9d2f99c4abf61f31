/*
 * Pairs a session identifier with whether that session is discarded.
 */
package com.quanerex.android.app_monitoring.core.services.rum

public data class Session(
    val id: String,
    val isDiscarded: Boolean
)
