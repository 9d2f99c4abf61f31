package com.quanerex.android.local.storage.repository;

/** The short name of {@link RemoteModelRepository}: files kept in internal storage. */
public final class c {

    public static final RemoteModelRepository g = RemoteModelRepository.INSTANCE;

    private c() {
    }
}
