/*
 * Tells accessibility services whether the view is a heading and gives it the stated content
 * description.
 */
package com.quanerex.android.flox.utils

import android.view.View

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal class AccessibilityHeadingDelegate(private val heading: Boolean, private val description: String?) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // super runs first, so these two values replace whatever the default set.
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.setHeading(heading)
        info.setContentDescription(description)
    }
}
