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
    public static final Lazy instance$delegate = LazyKt.lazy(SnackbarDebouncerInstanceLambda.INSTANCE);

    public static SnackbarDebouncer getInstance() {
        return (SnackbarDebouncer) instance$delegate.getValue();
    }

    public long lastShownTime;
    /**
     * The last snackbar shown, held weakly so this long-lived holder does not keep it reachable.
     */
    public WeakReference anchorRef;
}
