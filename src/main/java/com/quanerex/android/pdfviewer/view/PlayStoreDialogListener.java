/*
 * Marker type with no methods; PlayStoreRedirectionDialog casts its listener to
 * PDFViewerViewActivity on dismiss.
 */
package com.quanerex.android.pdfviewer.view;

public interface PlayStoreDialogListener {
}
