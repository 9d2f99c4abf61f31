/*
 * Wraps a PDFViewerPresenter so it can be passed wherever a PDFViewerCallback is expected; the
 * class declares no methods of its own.
 */
package com.quanerex.android.pdfviewer.presenter;

import com.quanerex.android.pdfviewer.utils.PDFViewerCallback;

public final class PresenterDelegate implements PDFViewerCallback {

    public final PDFViewerPresenter presenter;

    public PresenterDelegate(PDFViewerPresenter presenter) {
        this.presenter = presenter;
    }
}
