package com.quanerex.android.pdfviewer.tracking

import com.quanerex.android.melidata.TrackType

/**
 * Sends the PDF viewer's tracks.
 */
internal interface TrackerRepository {
    fun track(type: TrackType, appName: String?, path: String?)
}
