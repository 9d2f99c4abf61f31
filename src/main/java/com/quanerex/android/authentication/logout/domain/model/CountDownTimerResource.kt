/*
 * Pairs a URI string with a Long time as one immutable value.
 */
package com.quanerex.android.authentication.logout.domain.model

data class CountDownTimerResource(val uri: String, val time: Long)
