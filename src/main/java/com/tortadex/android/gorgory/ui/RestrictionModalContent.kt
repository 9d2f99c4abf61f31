/*
 * Supplies the modal body as one button labelled with the message, wrapped in a button group and
 * returned from the override with null as the second argument. The click listener receives the
 * violation check, the activity, the optional settings callback, the modalInterface passed in, and
 * the value 1.
 */
package com.tortadex.android.gorgory.ui

import android.app.Activity
import android.content.Context
import com.tortadex.android.components.ui.component.DispatchClickListener
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.buttongroup.AndesButtonGroup
import com.quanerex.android.andesui.modal.common.a
import com.quanerex.android.andesui.modal.common.b
import com.quanerex.android.andesui.modal.common.d

class RestrictionModalContent(
    val activity: Activity,
    val message: String,
    val isViolated: (Context) -> Boolean,
    val openSettings: ((Context) -> Unit)?,
) : a {
    override fun a(modalInterface: d): b {
        val button = AndesButton(
            activity,
            text = message,
        )
        button.setOnClickListener(
            DispatchClickListener(isViolated, activity, openSettings, modalInterface, 1)
        )
        val buttonList = listOf(button)
        val buttonGroup = AndesButtonGroup(
            activity,
            buttonList,

        )
        return b(buttonGroup, null)
    }

}
