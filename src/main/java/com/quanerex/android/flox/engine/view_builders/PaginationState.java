/*
 * Pagination state for one list: a running flag that starts false, and its handler.
 */
package com.quanerex.android.flox.engine.view_builders;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PaginationState {

    public final AtomicBoolean running = new AtomicBoolean(false);

    public com.google.firebase.iid.KindResolver handler;
}
