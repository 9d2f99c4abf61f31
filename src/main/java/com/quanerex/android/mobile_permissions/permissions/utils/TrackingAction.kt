package com.quanerex.android.mobile_permissions.permissions.utils

/** The suffix a user's action adds to the path of a permissions track. */
interface TrackingAction {
    val action: String
}
