package com.quanerex.android.andesui.carousel.accessibility

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/** Tells accessibility services which item of the carousel a view is (1-based). */
class CarouselAccessibilityDelegate(private val position: Int) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.collectionItemInfo = AccessibilityNodeInfo.CollectionItemInfo.obtain(0, 1, position, 1, false)
    }
}
