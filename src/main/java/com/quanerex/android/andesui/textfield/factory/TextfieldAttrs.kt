package com.quanerex.android.andesui.textfield.factory

import com.quanerex.android.andesui.textfield.content.AndesTextfieldLeftContent
import com.quanerex.android.andesui.textfield.content.AndesTextfieldRightContent
import com.quanerex.android.andesui.textfield.links.AndesTextfieldLinks
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState

/** The attributes of a text field without side contents or helper links. */
data class BasicTextfieldAttrs(
    val state: AndesTextfieldState,
    val helper: String?,
    val label: String?,
    val counter: Int,
    val placeholder: String?,
    val inputType: Int?
)

/** The attributes of a text field, with its helper links and side contents. */
data class TextfieldAttrs(
    val state: AndesTextfieldState,
    val helper: String?,
    val links: AndesTextfieldLinks?,
    val label: String?,
    val counter: Int,
    val placeholder: String?,
    val leftContent: AndesTextfieldLeftContent?,
    val rightContent: AndesTextfieldRightContent?,
    val rightContentConfig: Any?,
    val inputType: Int?
)
