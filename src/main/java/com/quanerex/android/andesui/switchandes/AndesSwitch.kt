/*
 * Builds a switch row from a SwitchCompat and a text view that takes the remaining width; their
 * order follows the alignment. currentStatus mirrors the switch's checked state. setStatus updates
 * currentStatus before checking the switch, so the check listener sees no change and stays silent.
 * A user toggle differs from currentStatus, so it is reported once to the listener. The type
 * enables or disables both children together.
 */
package com.quanerex.android.andesui.switchandes

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.quanerex.android.andesui.switchandes.align.AndesSwitchAlign
import com.quanerex.android.andesui.switchandes.align.AndesSwitchVerticalAlign
import com.quanerex.android.andesui.switchandes.status.AndesSwitchStatus
import com.quanerex.android.andesui.switchandes.type.AndesSwitchType

/**
 * A switch with its text. Toggling an ENABLED switch tells the listener the new status; a DISABLED
 * one cannot be toggled.
 */
class AndesSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), AndesSwitchStatusView {

    val switchComponent = SwitchCompat(context)
    val textComponent = AppCompatTextView(context)
    private var listener: OnStatusChangeListener? = null
    /**
     * LEFT puts the switch before the text, and any other alignment puts it after.
     */
    private var align = AndesSwitchAlign.LEFT
    private var currentStatus = AndesSwitchStatus.UNCHECKED
    private var currentType = AndesSwitchType.ENABLED

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // This also fires when isChecked is set in code, which is why the status is compared with
        // currentStatus below.
        switchComponent.setOnCheckedChangeListener { _, checked ->
            val status = if (checked) AndesSwitchStatus.CHECKED else AndesSwitchStatus.UNCHECKED
            // For example, starting from UNCHECKED, a tap reports CHECKED. After
            // setStatus(CHECKED), currentStatus is already CHECKED, so that call's check event is
            // dropped.
            if (status != currentStatus) {
                currentStatus = status
                listener?.onStatusChanged(status)
            }
        }
        // Called in init because the children are added only here and in setAlign.
        layoutChildren()
    }

    override fun getStatus(): AndesSwitchStatus = currentStatus

    fun setStatus(status: AndesSwitchStatus) {
        currentStatus = status
        switchComponent.isChecked = status == AndesSwitchStatus.CHECKED
    }

    fun getType(): AndesSwitchType = currentType

    fun setType(type: AndesSwitchType) {
        currentType = type
        // A disabled SwitchCompat ignores taps, but setStatus can still change its state.
        switchComponent.isEnabled = type == AndesSwitchType.ENABLED
        textComponent.isEnabled = type == AndesSwitchType.ENABLED
    }

    fun setText(text: String?) {
        textComponent.text = text
    }

    fun setAlign(align: AndesSwitchAlign) {
        this.align = align
        layoutChildren()
    }

    fun setVerticalAlign(verticalAlign: AndesSwitchVerticalAlign) {
        // Any value other than TOP centres the children vertically.
        gravity = if (verticalAlign == AndesSwitchVerticalAlign.TOP) Gravity.TOP else Gravity.CENTER_VERTICAL
    }

    fun setOnStatusChangeListener(listener: OnStatusChangeListener?) {
        this.listener = listener
    }

    private fun layoutChildren() {
        // Both children are removed first, because adding a view that already has a parent throws.
        // The text's layout params are created anew on each call.
        removeAllViews()
        if (align == AndesSwitchAlign.LEFT) {
            addView(switchComponent)
            addView(textComponent, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        } else {
            addView(textComponent, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(switchComponent)
        }
    }
}
