package com.quanerex.android.pdfviewer.view;

import com.quanerex.android.pdfviewer.utils.PDFErrors;

import com.quanerex.android.uicomponents.mvp.ViewContract;

/**
 * View contract for the PDF viewer: what the presenter asks the screen to do.
 */
public interface PDFViewerView extends ViewContract {

    /** Shows the downloaded document inside the app. */
    void showPdf();

    /** Hides the loading view and its spinner. */
    void hideLoading();

    /** Shows the error screen for errorCode; backEnabled tells whether back stays possible. */
    void showError(PDFErrors errorCode, Boolean backEnabled);

    /** Opens the downloaded document, inside the app or with a PDF reader. */
    void openPdf();
}
