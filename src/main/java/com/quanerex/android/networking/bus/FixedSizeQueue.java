/*
 * Bounded FIFO queue that evicts its oldest element once an add meets maxSize, keeping its own
 * count in currentSize under the instance lock.
 */
package com.quanerex.android.networking.bus;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

@Deprecated
public class FixedSizeQueue<T> extends ConcurrentLinkedQueue<T> {

    private final int maxSize;

    private int currentSize;

    public FixedSizeQueue(int maxSise) {
        this.maxSize = maxSise;
    }

    @Override
    public synchronized boolean add(T e) {

        // With maxSize 2 holding a and b, adding c polls a first, leaving b and c with a count of
        // 2.
        if (currentSize == maxSize) {
            poll();
        }

        currentSize++;
        return super.add(e);
    }

    @Override
    public synchronized T poll() {

        // Guard keeps the count at zero when polling an empty queue.
        if (currentSize > 0) {
            currentSize--;
        }

        return super.poll();
    }

    @Override
    public synchronized boolean removeAll(Collection<?> c) {

        boolean changed = super.removeAll(c);
        currentSize = super.size();
        return changed;
    }

    @Override
    public String toString() {
        return "FixedSizeQueue{"
                + "maxSize=" + maxSize
                + ", currentSize=" + currentSize
                + '}';
    }

    public synchronized int getCurrentSize() {
        return currentSize;
    }
}
