package com.google.firebase.ml.modeldownloader.internal

import com.quanerex.android.notifications_helpers.notifications_permissions.utils.NotificationsPermissionsTracker

/**
 * Holders of several modules merged into one class (R8 horizontal merging). Each module adds its
 * own documented member or constructor form beside the others.
 * <ul>
 * <li>[k]: the tracker of the notifications permission prompts (native, modal and banner).</li>
 * </ul>
 */
class u {
    companion object {
        @JvmField
        val k = NotificationsPermissionsTracker()
    }
}
