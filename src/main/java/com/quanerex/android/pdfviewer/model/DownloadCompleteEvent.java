/*
 * Immutable event carrying the id of a finished download, with a readable toString.
 */
package com.quanerex.android.pdfviewer.model;


public final class DownloadCompleteEvent {
    public final long downloadId;

    public DownloadCompleteEvent(long downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public String toString() {
        return "DownloadCompleteEvent{downloadId=" + this.downloadId + "}";
    }
}
