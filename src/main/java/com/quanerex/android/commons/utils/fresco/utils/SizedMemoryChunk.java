/*
 * Extends Fresco's PoolFactory with a fixed size value passed in and a count that this constructor
 * sets to 1.
 */
package com.quanerex.android.commons.utils.fresco.utils;

import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;

public final class SizedMemoryChunk extends PoolFactory {

    public final int size;
    public final int count;

    public SizedMemoryChunk(final PoolConfig y, final int size) {
        super(y);
        this.size = size;
        count = 1;
    }
}
