package com.quanerex.android.andesui.modal.full.headertype

/** How the header of a full-screen modal is shown. */
interface FullModalHeaderType
