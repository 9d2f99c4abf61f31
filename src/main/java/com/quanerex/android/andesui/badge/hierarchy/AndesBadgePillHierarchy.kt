package com.quanerex.android.andesui.badge.hierarchy

/** LOUD pills are filled with their colour; QUIET pills are a light tint with coloured text. */
enum class AndesBadgePillHierarchy {
    LOUD,
    QUIET
}
