/*
 * Contract for transforming a byte array with encode and its counterpart decode.
 */
package com.quanerex.android.local.storage.io;

public interface ByteCodec {
    byte[] encode(byte[] value);

    byte[] decode(byte[] value);
}
