package com.quanerex.android.pdfviewer.model;

import android.support.v4.media.c;

/**
 * Immutable event holding the id of a finished download.
 */
public final class DownloadCompleteEvent {
    public final long downloadId;

    public DownloadCompleteEvent(long downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public String toString() {
        return c.u("DownloadCompleteEvent{downloadId=").append(this.downloadId).append('}').toString();
    }
}
