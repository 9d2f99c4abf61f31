/*
 * A Kotlin Function1 that, on true, hands the manager, the stored value and the fixed code 22 to a
 * PairKindRunnable on the manager's executor, and always returns null.
 */
package com.quanerex.android.authentication;

import androidx.constraintlayout.motion.widget.PairKindRunnable;

import kotlin.jvm.functions.Function1;

/**
 * Submits a background task for the given value when invoked with true.
 */
public final class SessionCallback implements Function1 {

    public final AuthenticationManager manager;
    public final String value;

    public SessionCallback(AuthenticationManager manager, String value) {
        this.manager = manager;
        this.value = value;
    }

    @Override
    public Object invoke(Object result) {
        Boolean accepted = (Boolean) result;
        // Unboxing happens here, so a null argument throws NullPointerException.
        if (accepted) {
            manager.executor.submit(new PairKindRunnable(manager, value, 22));
        }
        return null;
    }
}
