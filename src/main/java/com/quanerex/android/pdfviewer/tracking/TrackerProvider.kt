package com.quanerex.android.pdfviewer.tracking

/**
 * The trackers a PDF viewer track goes to; each formats the track path its own way.
 */
internal enum class TrackerProvider {
    ANALYTICS,
    MELIDATA
}
