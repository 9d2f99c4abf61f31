package com.quanerex.android.andesui.thumbnail.hierarchy

/** DEFAULT thumbnails are grey, LOUD ones filled with the accent colour, QUIET ones tinted. */
enum class AndesThumbnailHierarchy {
    DEFAULT,
    LOUD,
    QUIET
}
