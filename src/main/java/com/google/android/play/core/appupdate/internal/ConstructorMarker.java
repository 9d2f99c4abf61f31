package com.google.android.play.core.appupdate.internal;

/**
 * The marker type that tells apart constructors whose other parameters are the same (as Kotlin's
 * DefaultConstructorMarker does): callers pass null, and no constructor reads it (media.g and h,
 * DispatchRunnable, LockTimer).
 */
public final class ConstructorMarker {

    private ConstructorMarker() {
    }
}
