package com.quanerex.android.pdfviewer.view;

import com.quanerex.android.uicomponents.mvp.ViewContract;

/**
 * View contract for the PDF viewer; it declares no methods of its own.
 */
public interface PDFViewerView extends ViewContract {

}
