/*
 * Type with no methods for the PDF viewer host; LoginSuccessListener casts it to the activity.
 */
package com.quanerex.android.pdfviewer;

public interface PdfViewerHost {
}
