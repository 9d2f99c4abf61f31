package com.quanerex.android.hub.data

/**
 * HubData variant holding a successful result of any type D, counterpart of Failure.
 */
data class Success<D>(val data: D) : HubData()
