package com.quanerex.android.userbiometric;

import java.util.concurrent.CountDownLatch;

/**
 * Runnable that performs one of several actions on its target, selected by kind.
 */
public final class ActionRunnable implements Runnable {

    public final Object target;
    public final int kind;

    @Override
    public final void run() {
        // The target type depends on kind: 0 needs a BiometricBottomSheet, 1 needs OpenTelemetry's
        // instrumentation SupportabilityMetrics (its periodic report), and any
        // other value needs a CountDownLatch. A mismatched target throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((BiometricBottomSheet) this.target).fingerprintService.executeValidation(((BiometricBottomSheet) this.target).context);
                return;
            case 1:
                // Logs the holder's suppression counters and then its counters: the library keeps
                // that report private, so it is reached by reflection.
                reportSupportabilityMetrics(this.target);
                return;
            default:
                ((CountDownLatch) this.target).countDown();
        }
    }

    private static void reportSupportabilityMetrics(final Object metrics) {
        try {
            final java.lang.reflect.Method report = metrics.getClass().getDeclaredMethod("report");
            report.setAccessible(true);
            report.invoke(metrics);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public ActionRunnable(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

}
