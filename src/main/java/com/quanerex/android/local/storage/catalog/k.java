package com.quanerex.android.local.storage.catalog;

/** The short form of {@link TtlConfig}. */
public final class k extends TtlConfig {

    public k(boolean flow, boolean userSession, boolean appSession, int mask) {
        super(flow, userSession, appSession, mask);
    }
}
