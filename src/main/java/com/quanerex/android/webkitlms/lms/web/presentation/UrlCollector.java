/*
 * Flow collector for the one Result a URL fetch emits. It unwraps the value and passes it,
 * together with the presenter, the original url and the origin, to a presenter coroutine block
 * handed to q.r.
 */
package com.quanerex.android.webkitlms.lms.web.presentation;

import com.google.firebase.ml.modeldownloader.internal.q;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.internal.k;

public final class UrlCollector implements FlowCollector {
    public final WebKitLmsPresenter presenter;
    public final String url;
    public final String origin;

    public UrlCollector(final WebKitLmsPresenter presenter, final String url, final String origin) {
        this.presenter = presenter;
        this.url = url;
        this.origin = origin;
    }

    @Override
    public final Object emit(final Object obj, final Continuation continuation) {
        // The flow emits a boxed kotlin Result; unbox_impl yields either the value or its failure
        // wrapper.
        final Object value = ((Result) obj).unbox_impl();
        // The fetched url, or null when the result is a failure
        final String fetchedUrl = (String) (Result.isFailure_impl(value) ? null : value);
        final WebKitLmsPresenter presenter = this.presenter;
        final String url = this.url;
        final String origin = this.origin;
        final Object outcome = q.r(k.a_2, new WebKitLmsPresenter$presentUrl$1$1$1(fetchedUrl, presenter, value, url, origin, null), continuation);
        // If the call suspended, the marker is returned unchanged so the caller suspends too;
        // otherwise emit completes with Unit.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return Unit.INSTANCE;
    }
}
