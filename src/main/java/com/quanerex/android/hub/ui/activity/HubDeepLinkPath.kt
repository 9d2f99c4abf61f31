/*
 * Names the hub deep-link paths. Each pathName is the path text used for its entry, and only
 * registration-recovery uses a hyphen.
 */
package com.quanerex.android.hub.ui.activity

internal enum class HubDeepLinkPath(val pathName: String) {
    START("start"),
    START_REGISTRATION("start_registration"),
    LANDING("landing"),
    COMPLETE_STEP("complete_step"),
    FINISH("finish"),
    CLOSE("close"),
    RECOVERY("recovery"),
    REGISTRATION_RECOVERY("registration-recovery")
}
