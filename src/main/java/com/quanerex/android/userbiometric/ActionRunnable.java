package com.quanerex.android.userbiometric;

import io.opentelemetry.instrumentation.api.internal.f;
import io.opentelemetry.instrumentation.api.internal.j;

import j$.util.concurrent.ConcurrentMap$_EL;

import java.util.concurrent.CountDownLatch;

/**
 * Runnable that performs one of several actions on its target, selected by kind.
 */
public final class ActionRunnable implements Runnable {

    public final Object target;
    public final int kind;

    @Override
    public final void run() {
        // The target type depends on kind: 0 needs a BiometricBottomSheet, 1 needs a j, and any
        // other value needs a CountDownLatch. A mismatched target throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((BiometricBottomSheet) this.target).fingerprintService.executeValidation(((BiometricBottomSheet) this.target).context);
                return;
            case 1:
                final j holder = (j) this.target;
                // Runs f over both maps of the holder, c first and then d, tagging each pass with
                // 0 or 1.
                ConcurrentMap$_EL.forEach(holder.c, new f(holder, 0));
                ConcurrentMap$_EL.forEach(holder.d, new f(holder, 1));
                return;
            default:
                ((CountDownLatch) this.target).countDown();
        }
    }

    public ActionRunnable(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

}
