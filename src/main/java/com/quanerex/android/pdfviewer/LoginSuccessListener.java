/*
 * Dispatcher subscriber for the PDF viewer that runs on the caller's thread with DefaultEngine. A
 * login_success event makes the viewer's presenter retry. Any other event type, including a
 * missing one, finishes the activity.
 */
package com.quanerex.android.pdfviewer;

import android.os.Bundle;

import com.quanerex.android.commons.data.dispatcher.Subscriber;
import com.quanerex.android.commons.data.dispatcher.ThreadMode;
import com.quanerex.android.commons.data.dispatcher.base.DefaultEngine;
import com.quanerex.android.pdfviewer.presenter.PDFViewerPresenter;
import com.quanerex.android.pdfviewer.view.PDFViewerViewActivity;

public final class LoginSuccessListener implements Subscriber {
    /**
     * The host must be a PDFViewerViewActivity; onEvent casts it and would throw
     * ClassCastException for any other PdfViewerHost.
     */
    public final PdfViewerHost activity;

    public LoginSuccessListener(PdfViewerHost pdfViewerHost) {
        this.activity = pdfViewerHost;
    }

    @Override
    public final Class engineClass() {
        return DefaultEngine.class;
    }

    @Override
    public void onEvent(Bundle bundle) {
        // Calling equals on the literal means a null event_type takes the finish branch instead of
        // throwing.
        if ("login_success".equals((String) bundle.get("event_type"))) {
            ((PDFViewerPresenter) ((PDFViewerViewActivity) this.activity).delegate.presenter).retry();
        } else {
            ((PDFViewerViewActivity) this.activity).finish();
        }
    }

    @Override
    public final ThreadMode threadMode() {
        return ThreadMode.CALLER;
    }
}
