package com.quanerex.android.errorhandler.v2.utils;

import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Used to debounce the snack bar message.
 */
public final class SnackbarDebouncer {

    public static final RemediesViewUtils tracker = new RemediesViewUtils();
    /**
     * Created on first access.
     */
    public static final Lazy instance$delegate = LazyKt.lazy(SnackbarDebouncer$Companion$INSTANCE$2.INSTANCE);

    public long lastShownTime;
    /**
     * Held weakly so this long-lived holder does not keep the anchor view reachable.
     */
    public WeakReference anchorRef;
}
