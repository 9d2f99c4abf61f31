package com.quanerex.android.pdfviewer.tracking

/**
 * The PDF viewer's user events; each is tracked under its name.
 */
enum class TrackerEvent {
    BACK,
    RETRY,
    SHARE,
    SHOW_ERROR
}
