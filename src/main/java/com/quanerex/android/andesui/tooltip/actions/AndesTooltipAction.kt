package com.quanerex.android.andesui.tooltip.actions

import android.view.View
import android.widget.PopupWindow
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy

/** A tooltip's button: its label, its hierarchy and what a tap does (with the tooltip's window). */
class AndesTooltipAction(
    val label: String,
    val hierarchy: AndesButtonHierarchy,
    val onActionClicked: (View, PopupWindow) -> Unit
)
