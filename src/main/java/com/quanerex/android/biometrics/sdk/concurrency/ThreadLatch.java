package com.quanerex.android.biometrics.sdk.concurrency;

import com.quanerex.android.commons.logging.Log2;

import java.util.concurrent.CountDownLatch;

/**
 * Wraps CountDownLatch class methods.
 */
public final class ThreadLatch {

    public final CountDownLatch latch;
    
    /**
     * Retrieves a CountDownLatch with a predefined count.
     * @param count The count of the counter.
     */
    public ThreadLatch(final int count) {
        latch = new CountDownLatch(count);
    }
    
    /**
     * Awaits for the lock to be released.
     */
    public void awaitLatch() {
        try {
            // An interrupt ends the wait early; the thread's interrupt status is restored so callers
            // can tell it apart from a release.
            latch.await();
        }
        catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            Log2.e(this);
        }
        catch (final Exception e) {
            Log2.e(this);
        }
    }
    
    /**
     * Releases the lock right now.
     */
    public void release() {
        if (null == latch) {
            return;
        }
        
        try {
            // Counts down to zero whatever the initial count, so one release frees all waiters.
            // Later calls do nothing.
            while (latch.getCount() > 0) {
                latch.countDown();
            }
        }
        catch (final Exception e) {
            Log2.e(this);
        }
    }
}
