package com.quanerex.android.andesui.bottomsheet.title

/**
 * Marks a bottom sheet title style; it asks nothing of its implementers.
 */
interface AndesBottomSheetTitleInterface
