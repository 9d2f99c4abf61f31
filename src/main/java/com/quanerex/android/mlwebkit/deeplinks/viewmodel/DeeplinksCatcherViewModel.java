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
     * Suspend-style signature: the caller's continuation receives the result of the block built
     * here, which captures this view model and path.
     */
    public final Object retrieveTargetURL(String path, Continuation continuation) {
        return com.google.firebase.a.o(new DeeplinksCatcherViewModel$retrieveTargetURL$2(this, path, null), continuation);
    }
}
