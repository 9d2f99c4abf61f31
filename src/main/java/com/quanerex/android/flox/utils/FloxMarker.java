package com.quanerex.android.flox.utils;

/**
 * Declares no members, so implementing it only tags a type.
 */
public interface FloxMarker {
}
