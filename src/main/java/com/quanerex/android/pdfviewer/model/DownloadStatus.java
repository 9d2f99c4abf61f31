/*
 * Mutable holder for one download's state, starting at error code -3 and download id -1 until set.
 */
package com.quanerex.android.pdfviewer.model;

import com.quanerex.android.networking.ErrorUtils;

public final class DownloadStatus {
    public ErrorUtils.ErrorType errorType;
    public String message;
    public boolean paused;
    public int errorCode = -3;
    public long downloadId = -1L;
}
