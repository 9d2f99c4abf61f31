package com.quanerex.android.andesui.dropdown

import android.content.Context
import android.util.AttributeSet

/** A dropdown on its own, without label or helper: the field and its options. */
class AndesDropdownStandalone @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AndesDropDownForm(context, attrs)
