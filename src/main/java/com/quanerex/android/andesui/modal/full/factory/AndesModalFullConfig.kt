package com.quanerex.android.andesui.modal.full.factory

import android.view.View
import com.quanerex.android.andesui.modal.common.a

/**
 * A full-screen modal's setup: whether the buttons stay fixed at the bottom, whether it can be
 * dismissed, its title, what makes its buttons, what runs on dismiss and on show, its header
 * type, its custom view and its header text.
 */
class AndesModalFullConfig(
    val isButtonGroupFixed: Boolean,
    val isDismissible: Boolean,
    val title: String?,
    val buttonGroupCreator: a?,
    val onDismissCallback: (() -> Unit)?,
    val onModalShowCallback: (() -> Unit)?,
    val headerType: Any?,
    val customView: View?,
    val headerTextStatus: Any?
)
