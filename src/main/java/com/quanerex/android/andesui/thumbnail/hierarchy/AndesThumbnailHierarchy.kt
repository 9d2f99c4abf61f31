package com.quanerex.android.andesui.thumbnail.hierarchy

/** DEFAULT thumbnails are grey, LOUD ones filled with the accent colour, QUIET ones tinted. */
enum class AndesThumbnailHierarchy {
    DEFAULT,
    LOUD,
    QUIET
    ;

    /**
     * The hierarchy's kind in the merged class net.info.KindMetricsContext: its ordinal, so DEFAULT, the one
     * drawn with a border, is kind 0.
     */
    val hierarchy = com.datadog.android.core.internal.net.info.KindMetricsContext(ordinal)
}
