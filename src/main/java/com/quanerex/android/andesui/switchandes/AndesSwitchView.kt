package com.quanerex.android.andesui.switchandes

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout
import com.quanerex.android.andesui.switchandes.status.AndesSwitchStatus

/**
 * A switch built on [AndesSwitchComponent]: it holds the status the toggle last reported, the
 * listener told of changes, and the accessibility delegate that reads the switch as checkable.
 */
class AndesSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var status: AndesSwitchStatus = AndesSwitchStatus.UNCHECKED
        set(value) {
            field = value
            component.status = value
        }

    var onStatusChangeListener: OnStatusChangeListener? = null

    lateinit var a11yEventDispatcher: View.AccessibilityDelegate

    val component = AndesSwitchComponent(context)

    init {
        addView(component)
        component.presenter = AndesSwitchPresenter(this)
        a11yEventDispatcher = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isCheckable = true
                info.isChecked = status == AndesSwitchStatus.CHECKED
            }
        }
        accessibilityDelegate = a11yEventDispatcher
    }
}
