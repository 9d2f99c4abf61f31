package com.quanerex.android.pdfviewer.utils

/**
 * What the content-type check reports back to; the presenter's delegate implements it.
 */
interface PDFViewerCallback
