/*
 * Identity ByteCodec: both methods return the same array instance unchanged, so callers share it.
 */
package com.quanerex.android.local.storage.io;

public final class PassThroughCodec  implements ByteCodec {

    @Override
    public final byte[] encode(byte[] value) {
        return value;
    }

    @Override
    public final byte[] decode(byte[] value) {
        return value;
    }
}
