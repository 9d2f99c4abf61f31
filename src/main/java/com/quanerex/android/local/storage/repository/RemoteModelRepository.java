package com.quanerex.android.local.storage.repository;

import com.google.firebase.ml.modeldownloader.internal.q;

public final class RemoteModelRepository extends q {
    /**
     * Shared singleton, exposed through INSTANCE.
     */
    public static final RemoteModelRepository INSTANCE = new RemoteModelRepository();
}
