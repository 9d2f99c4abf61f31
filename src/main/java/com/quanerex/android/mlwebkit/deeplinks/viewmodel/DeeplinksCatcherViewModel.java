package com.quanerex.android.mlwebkit.deeplinks.viewmodel;

import androidx.lifecycle.ViewModel;

import com.quanerex.android.mlwebkit.deeplinks.api.TargetUrlService;

import kotlin.coroutines.Continuation;

public final class DeeplinksCatcherViewModel extends ViewModel {

    public final TargetUrlService repository;

    public DeeplinksCatcherViewModel(TargetUrlService repository) {
        this.repository = repository;
    }

    /**
     * Suspend-style signature: the caller's continuation receives the target URL result of path,
     * fetched off the main thread (a Success or a Failure).
     */
    public final Object retrieveTargetURL(String path, Continuation continuation) {
        return RetrieveTargetUrlOnIoKt.retrieveTargetUrlOnIo(repository, path, continuation);
    }
}
