/*
 * A coroutine exception handler that answers any exception reaching it by posting to the main
 * thread a client-side content-type error on the presenter. The callback given to it must be a
 * PresenterDelegate, because handleException casts it to one to reach the presenter.
 */
package com.quanerex.android.pdfviewer.utils;

import android.os.Handler;
import android.os.Looper;

import com.quanerex.android.networking.ErrorUtils;
import com.quanerex.android.pdfviewer.presenter.PresenterDelegate;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements kotlinx.coroutines.CoroutineExceptionHandler {

    public final PDFViewerCallback presenter;

    public CoroutineErrorHandler(PDFViewerCallback presenter) {
        // Registering under CoroutineExceptionHandler.Key is what lets a coroutine context lookup
        // find this element as its exception handler.
        super(CoroutineExceptionHandler.Key);

        this.presenter = presenter;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        // As UrlUtils' handler: the presenter shows the content type error on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> ((PresenterDelegate) presenter).presenter.showError(ErrorUtils.ErrorType.CLIENT, PDFErrors.CONTENT_TYPE, false));
    }
}
