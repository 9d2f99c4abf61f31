package com.quanerex.android.local.storage.repository;

/** The short name of {@link LocalModelRepository}: files kept in the device cache. */
public final class b {

    public static final LocalModelRepository g = LocalModelRepository.INSTANCE;

    private b() {
    }
}
