package com.quanerex.android.pdfviewer.utils;

import com.google.firebase.ml.modeldownloader.internal.q;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements kotlinx.coroutines.CoroutineExceptionHandler {

    public final PDFViewerCallback presenter;

    public CoroutineErrorHandler(PDFViewerCallback presenter) {
        // Registering under CoroutineExceptionHandler.Key lets a coroutine context find this
        // element as its exception handler. Under another key it would never be consulted.
        super(CoroutineExceptionHandler.Key);

        this.presenter = presenter;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        q.l(com.google.firebase.a.b(context), null, null, new UrlUtils$Companion$validatePDFContentType$exceptionHandler$1$1(presenter, exception, null), 3);
    }
}
