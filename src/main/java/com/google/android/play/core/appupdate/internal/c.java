package com.google.android.play.core.appupdate.internal;

/**
 * The project's constructor marker (not a class of the app-update library, whose internals are
 * named zz*): R8 gave some merged classes' constructors an extra parameter of this type to tell
 * apart two forms of the same shape (DispatchRunnable, LockTimer, android.support.v4.media g and
 * h). Only null is ever passed.
 */
public final class c {

    private c() {
    }
}
