package com.quanerex.android.commons.utils.fresco.utils;

import com.facebook.imagepipeline.memory.y;
import com.facebook.imagepipeline.memory.z;

public final class SizedMemoryChunk extends z {

    public final int size;
    public final int count;

    public SizedMemoryChunk(final y y, final int size) {
        super(y);
        this.size = size;
        count = 1;
    }
}
