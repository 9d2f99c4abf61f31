package com.quanerex.android.addresses.core.presentation.widgets

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The parts of an inflated [AddressesBody]: its container, the scroll view and outer container
 * (absent in some layouts), the content and the footer.
 */
data class BodyChildren(
    val container: ConstraintLayout,
    val scrollView: AddressesScrollView?,
    val superContainer: ConstraintLayout?,
    val content: LinearLayout,
    val footer: LinearLayout
)
