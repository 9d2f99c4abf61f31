package com.quanerex.android.andesui.badge.type

/** Something that gives a badge type's look. */
interface BadgeTypeProvider
