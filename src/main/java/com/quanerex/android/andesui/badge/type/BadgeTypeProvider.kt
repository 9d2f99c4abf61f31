package com.quanerex.android.andesui.badge.type

import android.content.Context
import android.graphics.drawable.Drawable
import com.quanerex.android.andesui.badge.size.AndesBadgePillSize

/** Something that gives a badge type's look: the icon of a pill of [pillSize] drawn in [color]. */
interface BadgeTypeProvider {
    fun pillIcon(context: Context, pillSize: AndesBadgePillSize, color: Int): Drawable
}
