/*
 * Groups the values a dropdown uses for its menu type, texts, icon, text field state and sizing
 * into one immutable value.
 */
package com.quanerex.android.andesui.dropdown.factory

import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.quanerex.android.andesui.dropdown.type.AndesDropdownMenuType
import com.quanerex.android.andesui.floatingmenu.width.FloatingMenuWidth
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState

/**
 * Being a data class, two configurations with equal fields compare equal, and copy() yields
 * variants that differ in chosen fields.
 */
internal data class AndesDropdownConfiguration(
    val menuType: AndesDropdownMenuType,
    val label: String?,
    val helper: String?,
    val placeHolder: String?,
    val placeHolderIcon: Drawable?,
    val textfieldState: AndesTextfieldState,
    val iconColor: Int,
    val floatingMenuWidth: FloatingMenuWidth,
    val widthDropdownIconLeft: Int,
    val heightDropdownIconLeft: Int,
    val visibilityIconLeft: Int,
    val visibilityTextLeft: Int,
    val titleFontSize: Float,
    val marginLeftChevron: Int,
    val maxWidthDropdown: Int,
    val ellipSizeDropdown: TextUtils.TruncateAt?,
)
